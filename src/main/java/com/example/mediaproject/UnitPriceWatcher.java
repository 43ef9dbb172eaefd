/*
 * After each edit it recomputes height times width from the two inputs and shows the product in
 * showMeasureInput with two decimals. An empty field blanks the result; an unparsable entry clears
 * height, width and result and shows a toast. It computes the same value as QuantityWatcher; the
 * two differ only in which input their early blanking checks look at.
 */
package com.example.mediaproject;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.text.DecimalFormat;

class UnitPriceWatcher implements TextWatcher {
    final MediaAddTwoActivity activity;

    UnitPriceWatcher(MediaAddTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.widthInput.equals("")) {
            activity.showMeasureInput.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (activity.widthInput.equals("")) {
            activity.showMeasureInput.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String heightText = activity.heightInput.getText().toString().trim();
        String widthText = activity.widthInput.getText().toString().trim();
        // Inputs such as ".75" are read as "0.75". A lone "." becomes "0.", which parseDouble
        // reads as 0.
        if (!widthText.equals("") && widthText.substring(0, 1).equals(".")) {
            widthText = "0" + widthText;
        }
        if (!heightText.equals("") && heightText.substring(0, 1).equals(".")) {
            heightText = "0" + heightText;
        }
        if (activity.widthInput.equals("")) {
            activity.showMeasureInput.setText("");
        } else {
            try {
                if (heightText.equals("") || widthText.equals("")) {
                    activity.showMeasureInput.setText("");
                } else {
                    // For example, width 2.5 and height 4 give 10.0, which is formatted as
                    // "10.00".
                    double width = Double.parseDouble(widthText);
                    double result = Double.parseDouble(heightText) * width;
                    String format = new DecimalFormat("###.00").format(result);
                    // A result below 1 gets a "0" prefix: 0 formats as ".00" and shows as "0.00",
                    // and 0.3 shows as "0.30".
                    if (format.subSequence(0, 1).equals(".")) {
                        activity.showMeasureInput.setText(new StringBuilder(String.valueOf(0)).append(format).toString());
                    } else {
                        activity.showMeasureInput.setText(format);
                    }
                }
            } catch (Exception e) {
                // A failed parse, such as "1.2.3" or "abc", empties both inputs so entry starts
                // over.
                activity.heightInput.setText("");
                activity.widthInput.setText("");
                activity.showMeasureInput.setText("");
                Toast.makeText(activity, "请输入正确的数字", Toast.LENGTH_LONG).show();
            }
        }
    }
}
