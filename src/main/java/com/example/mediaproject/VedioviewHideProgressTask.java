package com.example.mediaproject;

import android.view.View;

/**
 * Hides titleBar and sets canShowTitle to true. Run it on the UI thread because it touches a view.
 */
class VedioviewHideProgressTask implements Runnable {

    final VedioviewActivity activity;

    VedioviewHideProgressTask(VedioviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.titleBar.setVisibility(View.GONE);
        activity.canShowTitle = true;
    }
}
