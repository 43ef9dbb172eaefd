/*
 * Gives Volley's ImageLoader an in-memory bitmap cache keyed by URL. It is backed by BitmapCache
 * with a 4 MiB byte budget, so the least recently used bitmaps are evicted first.
 */
package com.example.mediaproject.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 缓存，使用LruCache
 */
public class ImageCache implements ImageLoader.ImageCache {
    private LruCache<String, Bitmap> cache = new BitmapCache(ImageCache.this, 4 * 1024 * 1024);

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

}
