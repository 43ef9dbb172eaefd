/*
 * Leaves MediaReviseDataActivity by calling clearImageCache first and then finish, so the cache is
 * cleared before the screen closes.
 */
package com.example.mediaproject;

import android.view.View;

class ReviseFinishClickListener implements View.OnClickListener {
    final MediaReviseDataActivity owner;

    ReviseFinishClickListener(MediaReviseDataActivity mediaReviseDataActivity) {
        this.owner = mediaReviseDataActivity;
    }

    @Override
    public void onClick(View v) {
        this.owner.clearImageCache();
        this.owner.finish();
    }
}
