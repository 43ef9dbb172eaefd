package com.example.mediaproject;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the module's icon as the WeChat share thumbnail; the default icon stays on failure.
 */
class ShareThumbLoader implements Runnable {

    final MediaPPTActivity activity;

    ShareThumbLoader(MediaPPTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap thumb = loadThumb("http://static.mediaproject.example/media_erp/img", activity.icoPath);
        if (thumb != null) {
            activity.sharePhotoBitmap = thumb;
        }
    }

    /** A WeChat thumbnail must stay small (at most 32 KB), hence 100 x 100. Null on failure. */
    static Bitmap loadThumb(String prefix, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            InputStream in = new URL(prefix + path).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        } catch (Exception e) {
            return null;
        }
    }
}
