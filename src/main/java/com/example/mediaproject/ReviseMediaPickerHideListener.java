/*
 * Cancel button of the overlay opened by ReviseMediaPickerOpenListener; it only hides
 * deletePhotoLayout and keeps the image file and its view.
 */
package com.example.mediaproject;

import android.view.View;

class ReviseMediaPickerHideListener implements View.OnClickListener {
    final ReviseMediaPickerOpenListener owner;

    ReviseMediaPickerHideListener(ReviseMediaPickerOpenListener reviseMediaPickerOpenListener) {
        this.owner = reviseMediaPickerOpenListener;
    }

    @Override
    public void onClick(View v) {
        this.owner.owner.deletePhotoLayout.setVisibility(View.GONE);
    }
}
