/*
 * Click listener for MediaReviseDataActivity's photo chooser panel; it hands the user to the
 * system gallery to choose one picture.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 选择相册监听事件
 */
class MediaGalleryClickListener implements View.OnClickListener {
    final MediaReviseDataActivity activity;

    MediaGalleryClickListener(MediaReviseDataActivity a) {
        activity = a;
    }

    /**
     * Opens the gallery (request 1 in onActivityResult), then hides the chooser panel.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 1);
        activity.choosePhotoLayout.setVisibility(View.GONE);
    }
}
