/*
 * Runnable that holds the launch screen for 500 ms, opens MainActivity, then finishes
 * LunchActivity.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.os.SystemClock;

import com.example.mediaproject.activity.MainActivity;

// 跳转到主界面
class StartMainTask implements Runnable {

    final LunchActivity activity;

    StartMainTask(LunchActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        SystemClock.sleep(500);
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing after the start drops the launch screen from the back stack, so Back does not
        // return to it.
        activity.finish();
    }
}
