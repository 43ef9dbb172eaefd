/*
 * Dismiss listener for a dialog on MediaDetailActivity; onDismiss is empty, so dismissing has no
 * side effect here.
 */
package com.example.mediaproject;

import android.content.DialogInterface;

class MediaDetailDismissListener implements DialogInterface.OnDismissListener {
    final MediaDetailActivity activity;

    MediaDetailDismissListener(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
