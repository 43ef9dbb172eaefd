package com.example.mediaproject;

import android.view.View;

/**
 * Set on the overlay background. It holds its opener but does no work.
 */
class MediaPickerNoopListener implements View.OnClickListener {
    final MediaPickerOpenListener owner;

    MediaPickerNoopListener(MediaPickerOpenListener mediaPickerOpenListener) {
        this.owner = mediaPickerOpenListener;
    }

    @Override
    public void onClick(View v) {
        // Consumes clicks on the overlay so they do not reach the views behind it
    }
}
