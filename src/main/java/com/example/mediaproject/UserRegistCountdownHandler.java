/*
 * Main-thread half of the registration resend countdown: each message with what 1 lowers
 * resendSeconds by one and writes it to sendCodeText, switching to "重新获取验证码" at zero.
 */
package com.example.mediaproject;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时下发验证码
 */
class UserRegistCountdownHandler extends Handler {

    final UserRegistActivity activity;

    UserRegistCountdownHandler(UserRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.resendSeconds--;
                // For example, 3 becomes 2 and shows "2 秒"; 1 becomes 0 and shows the retry text.
                if (activity.resendSeconds > 0) {
                    activity.sendCodeText.setText(activity.resendSeconds
                            + " 秒");
                } else {
                    activity.sendCodeText.setText("重新获取验证码");
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
