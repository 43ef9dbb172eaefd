/*
 * Shows short toasts through one shared Toast, so a new message replaces the current text instead
 * of queueing another. The Toast is built from the application context, and a null context or
 * empty text is ignored.
 */
package com.example.mediaproject.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    public static Toast toast = null;

    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
