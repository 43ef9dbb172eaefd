/*
 * Runnable that waits half a second and then closes the launch screen.
 */
package com.example.mediaproject;

import android.os.SystemClock;

// 没有网络时关闭启动画面
class QuitTask implements Runnable {

    final LunchActivity activity;

    QuitTask(LunchActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        SystemClock.sleep(500);
        activity.finish();
    }
}
