/*
 * Background ticker for the registration countdown. While resendSeconds is positive it posts a
 * what-1 message to activity.handler and sleeps one second; the handler does the decrement and
 * updates the text.
 */
package com.example.mediaproject;

import android.os.Message;

/**
 * 倒计时下发验证码
 */
class UserRegistCountdownThread extends Thread {

    final UserRegistActivity activity;

    UserRegistCountdownThread(UserRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If resendSeconds is 0 at start, no tick is sent. The handler performs the decrement.
        while (activity.resendSeconds > 0) {
            try {
                Message msg = new Message();
                msg.what = 1;
                activity.handler.sendMessage(msg);
                @SuppressWarnings("unused")
                long currentTime = System.currentTimeMillis();
                Thread.sleep(1000);
            } catch (Exception e) {
                // Exceptions, including interruption, are printed and the loop continues.
                e.printStackTrace();
            }
        }
    }
}
