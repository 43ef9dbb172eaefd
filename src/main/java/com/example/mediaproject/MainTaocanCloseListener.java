/*
 * Finishes MainTaocanActivity when the bound close view is clicked.
 */
package com.example.mediaproject;

import android.view.View;

class MainTaocanCloseListener implements View.OnClickListener {

    final MainTaocanActivity activity;

    MainTaocanCloseListener(MainTaocanActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
