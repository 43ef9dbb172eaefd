/*
 * Hides the shared deletePhotoLayout when cancel is clicked and leaves the video and its file as
 * they are.
 */
package com.example.mediaproject;

import android.view.View;

/**
 * 关闭删除视频监听
 */
class VideoPanelHideListener implements View.OnClickListener {

    final VideoPanelOpenListener parent;

    VideoPanelHideListener(VideoPanelOpenListener p) {
        parent = p;
    }

    @Override
    public void onClick(View arg0) {
        parent.activity.deletePhotoLayout.setVisibility(View.GONE);
    }
}
