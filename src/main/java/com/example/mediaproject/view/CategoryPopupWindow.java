/*
 * Popup menu with two labelled rows, 分享 and 媒体地图 by default, inflated from
 * main_title_popup_window. The window handles both rows' clicks itself. It dismisses first, then
 * calls onFirstClick for the first row or onSecondClick for the other, if a listener was set.
 */
package com.example.mediaproject.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mediaproject.R;

/**
 * A two-row menu shown under the title: each row dismisses the menu and tells the listener.
 */
public class CategoryPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface CategoryPopupListener {
        void onFirstClick();

        void onSecondClick();
    }

    private CategoryPopupListener listener;

    public CategoryPopupWindow(Context context) {
        this(context, "分享", "媒体地图");
    }

    public CategoryPopupWindow(Context context, String first, String second) {
        // The final true makes the popup focusable, so it takes key events and Back closes it.
        super(LayoutInflater.from(context).inflate(R.layout.main_title_popup_window, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView firstView = (TextView) getContentView().findViewById(R.id.tv_popup_first);
        TextView secondView = (TextView) getContentView().findViewById(R.id.tv_popup_second);
        firstView.setText(first);
        secondView.setText(second);
        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);
        setOutsideTouchable(true);
        // The background is set along with outside touches, because on older platform versions
        // outside taps dismiss the popup only when a background is present.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setListener(CategoryPopupListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback means the listener finds the menu already closed and can
        // open something else.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_popup_first) {
            listener.onFirstClick();
        } else {
            listener.onSecondClick();
        }
    }
}
