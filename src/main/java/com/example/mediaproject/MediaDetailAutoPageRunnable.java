/*
 * Loops for as long as MediaDetailActivity is neither finishing nor destroyed. Each pass in which
 * the activity's enabled flag is set sends the current bannerIndex to bannerHandler as the message
 * code, then calls advanceBanner.
 */
package com.example.mediaproject;

import android.os.Build;

class MediaDetailAutoPageRunnable implements Runnable {
    final MediaDetailActivity activity;

    MediaDetailAutoPageRunnable(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (isActivityAlive()) {
            while (isActivityAlive()) {
                if (!activity.enabled) {
                    continue;
                }
                activity.bannerHandler
                        .sendEmptyMessage(activity.bannerIndex.get());
                activity.advanceBanner();
            }
        }
    }

    private boolean isActivityAlive() {
        // isDestroyed exists only from API 17, so older releases rely on isFinishing alone.
        return !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed());
    }
}
