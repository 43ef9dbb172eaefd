/*
 * Deletes the video file named by the view's tag from the same Media_World folder that photos use.
 * It then rebuilds imageContainer from the cached files and hides the shared delete panel.
 */
package com.example.mediaproject;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * 删除视频事件监听
 */
class VideoDeleteListener implements View.OnClickListener {

    final VideoPanelOpenListener parent;
    private final ImageView videoView;

    VideoDeleteListener(VideoPanelOpenListener p, ImageView v) {
        parent  = p;
        videoView = v;
    }

    @Override
    public void onClick(View v) {
        String filename = (String) videoView.getTag();
        // For the tag v.mp4, the path is the external storage root followed by /Media_World/v.mp4.
        File f = new File(Environment.getExternalStorageDirectory() + "/Media_World/" + filename);
        f.delete();
        parent.activity.imageContainer.removeAllViews();
        parent.activity.loadCachedImages();
        parent.activity.deletePhotoLayout.setVisibility(View.GONE);
    }
}
