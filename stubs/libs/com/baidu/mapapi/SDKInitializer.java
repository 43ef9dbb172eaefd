// Replacement of the Baidu map SDK's SDKInitializer for this project's build (plain stand-in: nothing to set up).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
