/*
 * Closes the hosting BaiduNavigationActivity when the view it is attached to, the top bar back
 * button, is clicked.
 */
package com.example.mediaproject.baidu;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final BaiduNavigationActivity activity;

    BackClickListener(BaiduNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
