/*
 * After each edit it recomputes height times width from the two inputs and shows the product in
 * showMeasureInput with two decimals. An empty field blanks the result. Text that cannot be parsed
 * clears both inputs and the result and shows a toast. UnitPriceWatcher computes the same value.
 */
package com.example.mediaproject;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.text.DecimalFormat;

class QuantityWatcher implements TextWatcher {
    final MediaAddTwoActivity activity;

    QuantityWatcher(MediaAddTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.heightInput.equals("")) {
            activity.showMeasureInput.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (activity.heightInput.equals("")) {
            activity.showMeasureInput.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String heightText = activity.heightInput.getText().toString().trim();
        String widthText = activity.widthInput.getText().toString().trim();
        // A leading dot is padded, so ".5" becomes "0.5" before parsing.
        if (!heightText.equals("") && heightText.substring(0, 1).equals(".")) {
            heightText = "0" + heightText;
        }
        if (!widthText.equals("") && widthText.substring(0, 1).equals(".")) {
            widthText = "0" + widthText;
        }
        if (activity.heightInput.equals("")) {
            activity.showMeasureInput.setText("");
        } else {
            try {
                // With either field empty there is no product yet, so the result is left blank,
                // not shown as zero.
                if (heightText.equals("") || widthText.equals("")) {
                    activity.showMeasureInput.setText("");
                } else {
                    double width = Double.parseDouble(widthText);
                    double result = Double.parseDouble(heightText) * width;
                    // The pattern ###.00 always gives two decimals but no digit before the point
                    // below 1. For example, 0.5 × 0.5 = 0.25 formats as ".25", which the next
                    // check turns into "0.25".
                    String format = new DecimalFormat("###.00").format(result);
                    if (format.subSequence(0, 1).equals(".")) {
                        activity.showMeasureInput.setText(new StringBuilder(String.valueOf(0)).append(format).toString());
                    } else {
                        activity.showMeasureInput.setText(format);
                    }
                }
            } catch (Exception e) {
                // A failed parse, such as "1.2.3" or "abc", empties both inputs and the result so
                // that entry starts over.
                activity.heightInput.setText("");
                activity.widthInput.setText("");
                activity.showMeasureInput.setText("");
                Toast.makeText(activity, "请输入正确的数字", Toast.LENGTH_LONG).show();
            }
        }
    }
}
