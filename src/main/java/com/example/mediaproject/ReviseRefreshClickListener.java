/*
 * Camera choice in the photo-choice panel: it calls openCamera on MediaReviseDataActivity and then
 * hides choosePhotoLayout.
 */
package com.example.mediaproject;

import android.view.View;

class ReviseRefreshClickListener implements View.OnClickListener {
    final MediaReviseDataActivity owner;

    ReviseRefreshClickListener(MediaReviseDataActivity mediaReviseDataActivity) {
        this.owner = mediaReviseDataActivity;
    }

    @Override
    public void onClick(View v) {
        this.owner.openCamera();
        this.owner.choosePhotoLayout.setVisibility(View.GONE);
    }
}
