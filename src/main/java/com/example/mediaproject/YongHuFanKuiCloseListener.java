/*
 * Click handler that closes YongHuFanKuiActivity by calling finish on the activity passed in.
 */
package com.example.mediaproject;

import android.view.View;

class YongHuFanKuiCloseListener implements View.OnClickListener {

    final YongHuFanKuiActivity activity;

    YongHuFanKuiCloseListener(YongHuFanKuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
