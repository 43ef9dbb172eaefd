/*
 * Loads each font from assets/fonts/<name>.ttf once and reuses it for later calls with the same
 * name. The shared map is locked for the whole check-and-load, so two threads asking for the same
 * name at once still load it only once.
 */
package com.example.mediaproject.view.material.datetimepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.ArrayMap;

/**
 * 字体存储
 */

public class TypefaceCache {
    private static final ArrayMap<String, Typeface> typefaceMap = new ArrayMap<String, Typeface>();


    public static Typeface getTypeface(Context context, String assetPath) {
        synchronized (typefaceMap) {
            Typeface typeface;
            if (!typefaceMap.containsKey(assetPath)) {
                typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", assetPath));
                typefaceMap.put(assetPath, typeface);
            } else {
                typeface = typefaceMap.get(assetPath);
            }
            return typeface;
        }
    }

}
