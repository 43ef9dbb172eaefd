package com.example.mediaproject;

import android.graphics.Bitmap;

/**
 * Downloads the set meal's icon as the WeChat share thumbnail; the default icon stays on failure.
 */
class ImageLoadTask implements Runnable {

    final MainTaocanActivity activity;

    ImageLoadTask(MainTaocanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap thumb = ShareThumbLoader.loadThumb("http://static.mediaproject.example/erp/img", activity.iconPath);
        if (thumb != null) {
            activity.thumbnail = thumb;
        }
    }
}
