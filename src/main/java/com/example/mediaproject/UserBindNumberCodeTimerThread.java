package com.example.mediaproject;

import android.os.Message;

/**
 * 倒计时下发验证码
 */
class UserBindNumberCodeTimerThread extends Thread {

    final UserBindNumberActvity activity;

    UserBindNumberCodeTimerThread(UserBindNumberActvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posts one tick per second until the countdown ends. The handler, not this thread, changes
        // totalSeconds and the button text.
        while (activity.totalSeconds > 0) {
            try {
                Message msg = new Message();
                msg.what = 1;
                activity.countdown.sendMessage(msg);
                @SuppressWarnings("unused")
                long currentTime = System.currentTimeMillis();
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
