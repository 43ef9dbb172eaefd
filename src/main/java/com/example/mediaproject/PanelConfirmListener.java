/*
 * Starts the camera through openCamera, then hides choosePhotoLayout so the chooser does not stay
 * on screen.
 */
package com.example.mediaproject;

import android.view.View;

/**
 * 加载图片/拍照监听事件
 */
class PanelConfirmListener implements View.OnClickListener {

    final MediaAddActivity activity;

    PanelConfirmListener(MediaAddActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // 启动相机拍照
        activity.openCamera();
        activity.choosePhotoLayout.setVisibility(View.GONE);
    }
}
