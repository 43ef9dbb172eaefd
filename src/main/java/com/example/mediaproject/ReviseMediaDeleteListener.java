/*
 * Confirm button of the overlay opened by ReviseMediaPickerOpenListener: it deletes the file named
 * by the ImageView's tag under Media_World on external storage, rebuilds the image row and hides
 * the overlay.
 */
package com.example.mediaproject;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

class ReviseMediaDeleteListener implements View.OnClickListener {
    final ReviseMediaPickerOpenListener owner;
    private final ImageView imageView;

    ReviseMediaDeleteListener(ReviseMediaPickerOpenListener reviseMediaPickerOpenListener, ImageView imageView) {
        this.owner = reviseMediaPickerOpenListener;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String holding the file name relative to Media_World; any other type
        // throws ClassCastException.
        String imagePath = (String) this.imageView.getTag();
        new File(Environment.getExternalStorageDirectory() + "/Media_World/" + imagePath).delete();
        // Views are cleared before loadExistingImages, so the rebuilt row reflects the files now
        // present.
        this.owner.owner.imageContainer.removeAllViews();
        this.owner.owner.loadExistingImages();
        this.owner.owner.deletePhotoLayout.setVisibility(View.GONE);
    }
}
