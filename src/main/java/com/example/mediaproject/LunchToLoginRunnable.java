/*
 * Pauses half a second on whatever thread runs it, then opens LoginActivity and finishes the
 * launch screen.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.os.SystemClock;

// 跳转到登录界面
class LunchToLoginRunnable implements Runnable {

    final LunchActivity activity;

    LunchToLoginRunnable(LunchActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        // 停顿0.5s
        SystemClock.sleep(500);
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
