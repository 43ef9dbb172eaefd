/*
 * Wraps android.util.Log behind a single debugEnabled switch. The two-argument methods take a
 * caller tag and turn the message into text, so null logs as "null"; debug(String) uses the fixed
 * class tag.
 */
package com.example.mediaproject.util;

import android.util.Log;

public class LogUtil {
    private static String logTag = "zhangsan";
    private static boolean debugEnabled = true;

    public static void error(String tag, Object msg) {
        if (debugEnabled) {
            Log.e(tag, "" + msg);
        }
    }

    public static void debug(String tag, Object msg) {
        if (debugEnabled) {
            Log.d(tag, "" + msg);
        }
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(logTag, msg);
        }
    }
}
