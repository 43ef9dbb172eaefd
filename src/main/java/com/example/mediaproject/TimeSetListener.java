/*
 * Writes the time picked in a TimePickerDialog into the given TextView as hour:minute, then
 * dismisses the activity's timePicker dialog.
 */
package com.example.mediaproject;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final MediaAddTwoActivity activity;
    private final TextView timeView;

    TimeSetListener(MediaAddTwoActivity activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // Minutes below 10 get a leading zero, so hour 9 and minute 5 show as "9:05", not "9:5".
        // The hour is never padded, so 7 stays "7".
        if (minute < 10) {
            timeView.setText(new StringBuilder(String.valueOf(hour)).append(":0").append(minute).toString());
        } else {
            timeView.setText(new StringBuilder(String.valueOf(hour)).append(":").append(minute).toString());
        }
        activity.timePicker.dismiss();
    }
}
