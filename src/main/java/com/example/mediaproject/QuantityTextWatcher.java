/*
 * Keeps showMeasureEdit in step with the two size fields: each finished edit reads both trimmed
 * inputs, prefixes "0" to a leading dot, and formats width times height with exactly two decimal
 * places. A parse failure wipes both inputs and the result and shows a toast. Its afterTextChanged
 * does the same work as PriceTextWatcher except that height is normalized first.
 */
package com.example.mediaproject;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.mediaproject.util.ToastUtil;

import java.text.DecimalFormat;

/**
 * Recomputes showMeasureEdit as widthEdit times heightEdit after each edit.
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
        // Trimming means "  3 " is parsed as 3.
        String widthStr = this.activity.widthEdit.getText().toString().trim();
        String heightStr = this.activity.heightEdit.getText().toString().trim();

        // A leading "." gets a "0" in front
        if (!heightStr.equals("") && heightStr.substring(0, 1).equals(".")) {
            heightStr = "0" + heightStr;
        }
        if (!widthStr.equals("") && widthStr.substring(0, 1).equals(".")) {
            widthStr = "0" + widthStr;
        }
        if (this.activity.heightEdit.equals("")) {
            this.activity.showMeasureEdit.setText("");
        } else {
            try {
                // Either field empty after trimming leaves showMeasureEdit blank.
                if (!widthStr.equals("") && !heightStr.equals("")) {
                    double height = Double.parseDouble(heightStr);
                    double width = Double.parseDouble(widthStr);
                    double area = width * height;
                    // Example: 0.3 times 0.3 is 0.09, formatted as ".09" and shown as "0.09"; 12
                    // times 3 is shown as "36.00".
                    DecimalFormat df = new DecimalFormat("###.00");
                    String formatted = df.format(area);
                    if (formatted.subSequence(0, 1).equals(".")) {
                        this.activity.showMeasureEdit.setText(0 + formatted);
                    } else {
                        this.activity.showMeasureEdit.setText(formatted);
                    }
                } else {
                    this.activity.showMeasureEdit.setText("");
                }
            } catch (Exception e) {
                this.activity.widthEdit.setText("");
                this.activity.heightEdit.setText("");
                this.activity.showMeasureEdit.setText("");
                ToastUtil.show(this.activity, "请输入正确的数字");
            }
        }
    }
}
