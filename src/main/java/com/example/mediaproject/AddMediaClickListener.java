/*
 * Handles the add-picture button of MediaReviseDataActivity: it opens the photo-choice panel only
 * while fewer than five photos are saved.
 */
package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.util.ToastUtil;

class AddMediaClickListener implements View.OnClickListener {
    final MediaReviseDataActivity owner;

    AddMediaClickListener(MediaReviseDataActivity mediaReviseDataActivity) {
        this.owner = mediaReviseDataActivity;
    }

    @Override
    public void onClick(View v) {
        // The limit is five, so with savedPhotoCount at 5 or more only a toast appears and the
        // panel stays hidden.
        if (this.owner.savedPhotoCount >= 5) {
            ToastUtil.show(this.owner, "只能添加5张图片");
        } else {
            this.owner.choosePhotoLayout.setVisibility(View.VISIBLE);
        }
    }
}
