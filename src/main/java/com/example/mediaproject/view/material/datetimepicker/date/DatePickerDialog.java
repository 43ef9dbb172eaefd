/*
 * Shows a date picker in a dialog fragment under a header that lists an optional title and
 * subtitle and then the selected day. The setters only store values, so they must be called before
 * the dialog is created (accent colour before onStart) to take effect. onCreateDialog builds the
 * views from the stored calendar, each picker change rewrites the header, and the positive button
 * reports the picked day to the callback. The negative button has no handler and only closes the
 * dialog.
 */
package com.example.mediaproject.view.material.datetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Picks one day. The chosen day is reported as both the start and the end of the range.
 */
public class DatePickerDialog extends DialogFragment implements DialogInterface.OnClickListener,
        DatePicker.OnDateChangedListener {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener callback;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Holds the initial day only; it is not updated as the user moves the picker, which onClick
     * reads directly.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * -1 means no accent colour was set, and onStart then leaves the button colours alone.
     */
    private int accentColor = -1;
    /**
     * 0 means no background resource, and the header keeps its default.
     */
    private int headerBackground;
    private String okText;
    private String cancelText;
    private String title;
    private String subtitle;
    private DatePicker datePicker;
    private TextView headerView;

    public static DatePickerDialog newInstance(OnDateSetListener callback, int year, int monthOfYear,
                                               int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callback = callback;
        // The month is 0-based, as Calendar uses it, so 0 is the first month.
        dialog.calendar.set(year, monthOfYear, dayOfMonth);
        return dialog;
    }

    public void setCalendar(Calendar calendar) {
        // Copies the instant instead of keeping the caller's object, so later changes to that
        // Calendar do not move this dialog's start day.
        this.calendar.setTimeInMillis(calendar.getTimeInMillis());
    }

    public void setAccentColor(int color) {
        this.accentColor = color;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHeaderBackground(int resId) {
        this.headerBackground = resId;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.callback = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        headerView = new TextView(getActivity());
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, 24, 0, 24);
        if (headerBackground != 0) {
            headerView.setBackgroundResource(headerBackground);
        }
        layout.addView(headerView);
        datePicker = new DatePicker(getActivity());
        // Registers this fragment as the change listener, so every change in the picker reaches
        // onDateChanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);
        layout.addView(datePicker);
        // The picker does not report its initial value through the listener, so this call fills
        // the header once before the dialog is shown.
        onDateChanged(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        // Only the positive button routes to onClick; the negative button's null listener just
        // dismisses.
        return new AlertDialog.Builder(getActivity()).setView(layout)
                .setPositiveButton(okText != null ? okText : getString(android.R.string.ok), this)
                .setNegativeButton(cancelText != null ? cancelText : getString(android.R.string.cancel), null).create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Buttons are recolored in onStart because AlertDialog.getButton returns them only after
        // the dialog has been shown.
        if (accentColor != -1) {
            AlertDialog dialog = (AlertDialog) getDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        StringBuilder text = new StringBuilder();
        // Each non-null line is followed by a newline, so with no title and no subtitle the header
        // is the date alone.
        for (String line : new String[] {title, subtitle}) {
            if (line != null) {
                text.append(line).append('\n');
            }
        }
        // monthOfYear is 0-based; for example, month 0 and day 5 produce "1月5日" after the year.
        headerView.setText(text.append(year).append("年").append(monthOfYear + 1).append("月").append(dayOfMonth).append("日"));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            // Clearing focus first commits a value the user may still be typing into the picker
            // before it is read.
            datePicker.clearFocus();
            int year = datePicker.getYear();
            int month = datePicker.getMonth();
            int day = datePicker.getDayOfMonth();
            // The same year, month and day fill both the start and end parameters of the callback.
            callback.onDateSet(this, year, month, day, year, month, day);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
