/*
 * Hides deletePhotoLayout when cancel is clicked and leaves the photo and its file as they are.
 */
package com.example.mediaproject;

import android.view.View;

/**
 * 关闭选图弹出层监听响应
 */
class PhotoPanelHideListener implements View.OnClickListener {

    final PhotoPanelOpenListener parent;

    PhotoPanelHideListener(PhotoPanelOpenListener p) {
        parent = p;
    }

    @Override
    public void onClick(View arg0) {
        parent.activity.deletePhotoLayout.setVisibility(View.GONE);
    }
}
