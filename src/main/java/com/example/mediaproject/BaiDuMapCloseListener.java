/*
 * Finishes the BaiDuMapActivity it was built with when the bound close view is clicked.
 */
package com.example.mediaproject;

import android.view.View;

class BaiDuMapCloseListener implements View.OnClickListener {

    final BaiDuMapActivity activity;

    BaiDuMapCloseListener(BaiDuMapActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
