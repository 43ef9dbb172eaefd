/*
 * Click handler that closes the video screen, VedioviewActivity, by calling finish on it.
 */
package com.example.mediaproject;

import android.view.View;

class VedioviewCloseListener implements View.OnClickListener {

    final VedioviewActivity activity;

    VedioviewCloseListener(VedioviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
