package com.example.mediaproject.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 缓存，使用LruCache
 */
public class ImageCache implements com.android.volley.a.h.a {
    /**
     * The capacity is 4 * 1024 * 1024 = 4194304 bytes of bitmap data.
     */
    private LruCache<String, Bitmap> cache = new BitmapCache(ImageCache.this, 4 * 1024 * 1024);


}
