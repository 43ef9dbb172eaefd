// Replacement of xUtils 2's BitmapUtils for this project's build: display() fetches the image on a worker thread,
// decodes it within the configured max size and sets it on the view on the main thread (view left as is on failure).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import libstub.Http;

public class BitmapUtils {

    private int maxWidth, maxHeight;
    private boolean showOriginal;

    public BitmapUtils(Context context) {
    }

    public BitmapUtils configDefaultBitmapMaxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        return this;
    }

    public BitmapUtils configDefaultShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
        return this;
    }

    public void display(final ImageView view, final String uri) {
        if (uri == null || uri.isEmpty()) return;
        Http.POOL.execute(() -> {
            Http.Response r = Http.request("GET", uri, null, null, 15 * 1000, null);
            if (!r.ok()) return;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(r.body, 0, r.body.length, o);
            o.inJustDecodeBounds = false;
            o.inSampleSize = 1;
            while (!showOriginal && maxWidth > 0 && maxHeight > 0
                    && (o.outWidth / (o.inSampleSize * 2) >= maxWidth || o.outHeight / (o.inSampleSize * 2) >= maxHeight)) {
                o.inSampleSize *= 2;
            }
            final Bitmap bitmap = BitmapFactory.decodeByteArray(r.body, 0, r.body.length, o);
            if (bitmap != null) Http.onMain(() -> view.setImageBitmap(bitmap));
        });
    }
}
