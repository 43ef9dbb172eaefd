/*
 * Cancel button of the overlay opened by MediaPickerOpenListener; it only hides deletePhotoLayout
 * and leaves the photo file untouched.
 */
package com.example.mediaproject;

import android.view.View;

class MediaPickerHideListener implements View.OnClickListener {
    final MediaPickerOpenListener owner;

    MediaPickerHideListener(MediaPickerOpenListener mediaPickerOpenListener) {
        this.owner = mediaPickerOpenListener;
    }

    @Override
    public void onClick(View v) {
        this.owner.owner.deletePhotoLayout.setVisibility(View.GONE);
    }
}
