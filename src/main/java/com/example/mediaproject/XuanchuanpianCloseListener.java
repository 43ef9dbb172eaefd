/*
 * Click handler that closes XuanchuanpianActivity by calling finish on the activity passed in.
 */
package com.example.mediaproject;

import android.view.View;

class XuanchuanpianCloseListener implements View.OnClickListener {

    final XuanchuanpianActivity activity;

    XuanchuanpianCloseListener(XuanchuanpianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
