/*
 * Opens the delete-photo overlay for one image: it shows deletePhotoLayout and rebinds its confirm
 * and cancel buttons, so that confirm deletes the file of this listener's ImageView.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.ImageView;

class ReviseMediaPickerOpenListener implements View.OnClickListener {
    final MediaReviseDataActivity owner;
    private final ImageView imageView;

    ReviseMediaPickerOpenListener(MediaReviseDataActivity mediaReviseDataActivity, ImageView imageView) {
        this.owner = mediaReviseDataActivity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        this.owner.deletePhotoLayout.setVisibility(View.VISIBLE);
        this.owner.deletePhotoLayout.setOnClickListener(new ReviseMediaPickerNoopListener(this));
        // The listeners are replaced on every open, so confirm acts on the most recently tapped
        // image.
        this.owner.deleteTrueButton.setOnClickListener(new ReviseMediaDeleteListener(this, this.imageView));
        this.owner.deleteFalseButton.setOnClickListener(new ReviseMediaPickerHideListener(this));
    }
}
