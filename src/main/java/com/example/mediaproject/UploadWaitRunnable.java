/*
 * Waits on the thread that runs it until MediaReviseDataActivity.imageCount reaches zero, then
 * sends an empty message 123 to uiHandler.
 */
package com.example.mediaproject;

import android.os.SystemClock;

class UploadWaitRunnable implements Runnable {
    final MediaReviseDataActivity owner;

    UploadWaitRunnable(MediaReviseDataActivity mediaReviseDataActivity) {
        this.owner = mediaReviseDataActivity;
    }

    @Override
    public void run() {
        // Polls until every pending image download has finished
        while (true) {
            // Checks every 50 ms; the sleep blocks the calling thread, so this must not run on the
            // main thread.
            SystemClock.sleep(50);
            if (this.owner.imageCount == 0) {
                this.owner.uiHandler.sendEmptyMessage(123);
                return;
            }
        }
    }
}
