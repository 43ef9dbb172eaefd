package com.example.mediaproject;

import android.os.Message;

/**
 * 倒计时下发验证码
 */
class UserForgetCountdownThread extends Thread {

    final UserForgetActivity.ForgetSendCodeClickListener timer;

    UserForgetCountdownThread(UserForgetActivity.ForgetSendCodeClickListener timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // The handler does the decrement, so this loop stops once a processed tick takes
        // resendSeconds to zero.
        while (timer.activity.resendSeconds>0 ) {
            try {
                Message msg = new Message();
                msg.what = 1;
                timer.activity.handler.sendMessage(msg);
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
    }
}
