/*
 * Receives the index chosen in the duration dialog and, only if that dialog is still showing,
 * closes it and asks the activity to calculate the order.
 */
package com.example.mediaproject;

import com.example.mediaproject.view.DurationDialog;

class MediaDetailPickListener implements DurationDialog.IndexSelectListener {
    final MediaDetailActivity activity;

    MediaDetailPickListener(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        if (activity.durationDialog.isShowing()) {
            activity.durationDialog.dismiss();
            // index is zero-based, so index 0 orders a duration of 1.
            activity.calculateOrder(index + 1);
        }
    }
}
