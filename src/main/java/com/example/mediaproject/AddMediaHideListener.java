/*
 * Closes the photo-choice panel of MediaReviseDataActivity by setting choosePhotoLayout to GONE,
 * which also frees its space in the layout.
 */
package com.example.mediaproject;

import android.view.View;

class AddMediaHideListener implements View.OnClickListener {
    final MediaReviseDataActivity owner;

    AddMediaHideListener(MediaReviseDataActivity mediaReviseDataActivity) {
        this.owner = mediaReviseDataActivity;
    }

    @Override
    public void onClick(View v) {
        this.owner.choosePhotoLayout.setVisibility(View.GONE);
    }
}
