/*
 * Shows the shared delete panel for one image. It rebinds the panel's three listeners on each
 * open, so the confirm button deletes this image's file and the cancel button only closes the
 * panel.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.ImageView;

/**
 * 选图弹出层删除点击监听器
 */
class PhotoPanelOpenListener implements View.OnClickListener {
    final MediaAddActivity activity;
    private final ImageView panelImage;

    PhotoPanelOpenListener(MediaAddActivity a, ImageView imageview) {
        activity = a;
        panelImage = imageview;
    }

    @Override
    public void onClick(View v) {
        activity.deletePhotoLayout.setVisibility(View.VISIBLE);
        activity.deletePhotoLayout.setOnClickListener(new PhotoPanelNoOpListener(this));
        activity.deleteConfirmButton.setOnClickListener(new PhotoDeleteListener(this, panelImage));
        activity.deleteCancelButton.setOnClickListener(new PhotoPanelHideListener(this));
    }
}
