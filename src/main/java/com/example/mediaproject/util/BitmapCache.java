/*
 * An LruCache sized by each bitmap's byte count rather than by entry count, so its limit is a byte
 * budget. For example, a 100x100 ARGB_8888 bitmap has 400 row bytes and counts as 40,000.
 */
package com.example.mediaproject.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache {

    final ImageCache imageCache;

    BitmapCache(ImageCache bitmapCache, int maxnum) {
        super(maxnum);
        imageCache = bitmapCache;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }

    protected int sizeOfBitmap(String key, Bitmap value) {
        int size = value.getRowBytes() * value.getHeight();
        return size;
    }

}
