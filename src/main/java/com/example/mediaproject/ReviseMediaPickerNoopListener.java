package com.example.mediaproject;

import android.view.View;

/**
 * Set on the overlay background. It keeps a reference to its opener but does no work.
 */
class ReviseMediaPickerNoopListener implements View.OnClickListener {
    final ReviseMediaPickerOpenListener owner;

    ReviseMediaPickerNoopListener(ReviseMediaPickerOpenListener reviseMediaPickerOpenListener) {
        this.owner = reviseMediaPickerOpenListener;
    }

    @Override
    public void onClick(View v) {
        // Consumes clicks on the overlay so they do not reach the views behind it
    }
}
