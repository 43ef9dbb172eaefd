package com.example.mediaproject;

import android.graphics.Bitmap;

/**
 * Downloads the plan's icon as the WeChat share thumbnail; the default icon stays on failure.
 */
class ShareThumbLoadTask implements Runnable {

    final MediaCombolistPPT ppt;

    ShareThumbLoadTask(MediaCombolistPPT ppt) {
        this.ppt = ppt;
    }

    @Override
    public void run() {
        Bitmap thumb = ShareThumbLoader.loadThumb("http://static.mediaerp.example/erp/img", ppt.iconPath);
        if (thumb != null) {
            ppt.thumbBitmap = thumb;
        }
    }
}
