/*
 * Recalculates the measured area whenever the watched text changes: it reads widthEdit and
 * heightEdit, puts a "0" before a leading dot, multiplies the two as doubles and writes the
 * product with two decimals to showMeasureEdit. Text that does not parse clears all three fields
 * and shows a toast.
 */
package com.example.mediaproject;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.mediaproject.util.ToastUtil;

import java.text.DecimalFormat;

/**
 * Same product as QuantityTextWatcher: widthStr from widthEdit times heightStr from
 * heightEdit, written to showMeasureEdit.
 */
class PriceTextWatcher implements TextWatcher {

    final MediaReviseDataActivity activity;

    PriceTextWatcher(MediaReviseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.activity.widthEdit.equals("")) {
            this.activity.showMeasureEdit.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (this.activity.widthEdit.equals("")) {
            this.activity.showMeasureEdit.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are read on every change, so it does not matter which one this watcher is
        // attached to.
        String widthStr = this.activity.widthEdit.getText().toString().trim();
        String heightStr = this.activity.heightEdit.getText().toString().trim();

        // A leading "." gets a "0" in front
        if (!widthStr.equals("") && widthStr.substring(0, 1).equals(".")) {
            widthStr = "0" + widthStr;
        }
        if (!heightStr.equals("") && heightStr.substring(0, 1).equals(".")) {
            heightStr = "0" + heightStr;
        }
        if (this.activity.widthEdit.equals("")) {
            this.activity.showMeasureEdit.setText("");
        } else {
            try {
                // If either field is empty after trimming, the result is blanked rather than
                // computed.
                if (!widthStr.equals("") && !heightStr.equals("")) {
                    double height = Double.parseDouble(heightStr);
                    double width = Double.parseDouble(widthStr);
                    double area = width * height;
                    // "###.00" drops a zero integer part: width 0.5 and height 1 give ".50", which
                    // the next branch turns into "0.50", while 2.5 by 4 gives "10.00".
                    DecimalFormat df = new DecimalFormat("###.00");
                    String result = df.format(area);
                    if (result.subSequence(0, 1).equals(".")) {
                        this.activity.showMeasureEdit.setText(0 + result);
                    } else {
                        this.activity.showMeasureEdit.setText(result);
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
