/*
 * Deletes the photo file named by the image view's tag from the Media_World folder on external
 * storage. It then rebuilds imageContainer from the cached files and hides the delete panel.
 */
package com.example.mediaproject;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * 删除照片事件监听
 */
class PhotoDeleteListener implements View.OnClickListener {

    final PhotoPanelOpenListener parent;
    private final ImageView photoView;

    PhotoDeleteListener(PhotoPanelOpenListener p, ImageView v) {
        parent  = p;
        photoView = v;
    }

    @Override
    public void onClick(View v) {
        String filename = (String) photoView.getTag();
        // For the tag a.jpg, the path is the external storage root followed by /Media_World/a.jpg.
        File f = new File(Environment.getExternalStorageDirectory() + "/Media_World/" + filename);
        f.delete();
        parent.activity.imageContainer.removeAllViews();
        parent.activity.loadCachedImages();
        parent.activity.deletePhotoLayout.setVisibility(View.GONE);
    }
}
