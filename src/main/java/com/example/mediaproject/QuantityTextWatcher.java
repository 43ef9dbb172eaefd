package com.example.mediaproject;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.mediaproject.util.ToastUtil;

import java.text.DecimalFormat;

/**
 * Recomputes showMeasureEdit as etMediaLength times edtPriceSquare after each edit.
 */
class QuantityTextWatcher implements TextWatcher {

    final MediaReviseDataActivity activity;

    QuantityTextWatcher(MediaReviseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.activity.heightEdit.equals("")) {
            this.activity.showMeasureEdit.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (this.activity.heightEdit.equals("")) {
            this.activity.showMeasureEdit.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String dimensionStr = this.activity.widthEdit.getText().toString().trim();
        String perSquarePriceStr = this.activity.heightEdit.getText().toString().trim();

        // A leading "." gets a "0" in front
        if (!perSquarePriceStr.equals("") && perSquarePriceStr.substring(0, 1).equals(".")) {
            perSquarePriceStr = "0" + perSquarePriceStr;
        }
        if (!dimensionStr.equals("") && dimensionStr.substring(0, 1).equals(".")) {
            dimensionStr = "0" + dimensionStr;
        }
        if (this.activity.heightEdit.equals("")) {
            this.activity.showMeasureEdit.setText("");
        } else {
            try {
                // If either field is empty, the result is cleared instead of computed.
                if (!dimensionStr.equals("") && !perSquarePriceStr.equals("")) {
                    double perSquarePrice = Double.parseDouble(perSquarePriceStr);
                    double dimensionValue = Double.parseDouble(dimensionStr);
                    double product = dimensionValue * perSquarePrice;
                    // "###.00" always gives two decimals but no leading zero. For example, 2 × 3.5
                    // gives "7.00", and 0.5 × 0.5 gives ".25", which is shown as "0.25".
                    DecimalFormat df = new DecimalFormat("###.00");
                    String formatted = df.format(product);
                    if (formatted.subSequence(0, 1).equals(".")) {
                        this.activity.showMeasureEdit.setText(0 + formatted);
                    } else {
                        this.activity.showMeasureEdit.setText(formatted);
                    }
                } else {
                    this.activity.showMeasureEdit.setText("");
                }
            } catch (Exception e) {
                // Any number that fails to parse clears both inputs and the result, then shows a
                // toast.
                this.activity.widthEdit.setText("");
                this.activity.heightEdit.setText("");
                this.activity.showMeasureEdit.setText("");
                ToastUtil.show(this.activity, "请输入正确的数字");
            }
        }
    }
}
