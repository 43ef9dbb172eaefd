/*
 * Opens the delete panel that photos also use and rebinds its three listeners on each click. The
 * confirm button then removes this view's video file, and the cancel button only closes the panel.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.ImageView;

/**
 * 删除视频监听点击事件
 */
class VideoPanelOpenListener implements View.OnClickListener {

    final MediaAddActivity activity;
    private final ImageView videoView;

    VideoPanelOpenListener(MediaAddActivity a, ImageView v) {
        activity = a;
        videoView = v;
    }

    @Override
    public void onClick(View arg0) {
        activity.deletePhotoLayout.setVisibility(View.VISIBLE);
        activity.deletePhotoLayout.setOnClickListener(new VideoPanelNoOpListener(this));
        activity.deleteConfirmButton.setOnClickListener(new VideoDeleteListener(this, videoView));
        activity.deleteCancelButton.setOnClickListener(new VideoPanelHideListener(this));
    }
}
