/*
 * Receives the time chosen in the activity's TimePickerDialog, writes it to the given TextView as
 * hour:minute and dismisses the dialog.
 */
package com.example.mediaproject;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

class TimeSelectListener implements TimePickerDialog.OnTimeSetListener {
    final MediaReviseDataActivity owner;
    private final TextView timeView;

    TimeSelectListener(MediaReviseDataActivity mediaReviseDataActivity, TextView textView) {
        this.owner = mediaReviseDataActivity;
        this.timeView = textView;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Minutes below ten get a leading zero and the hour is never padded, so 9 and 5 give 9:05.
        if (minute < 10) {
            this.timeView.setText(new StringBuilder(String.valueOf(hourOfDay)).append(":0").append(minute).toString());
        } else {
            this.timeView.setText(new StringBuilder(String.valueOf(hourOfDay)).append(":").append(minute).toString());
        }
        this.owner.timePickerDialog.dismiss();
    }
}
