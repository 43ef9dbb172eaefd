/*
 * Main-thread half of the resend countdown: each message with what 1 lowers totalSeconds by one
 * and writes the remaining seconds, or the re-get string at zero, onto sendCodeButton.
 */
package com.example.mediaproject;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时下发验证码
 */
class UserBindNumberHandler extends Handler {

    final UserBindNumberActvity activity;

    UserBindNumberHandler(UserBindNumberActvity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.totalSeconds--;
                // For example, 60 becomes 59 and the button reads "59 秒"; 1 becomes 0 and the
                // re-get string is shown.
                if (activity.totalSeconds > 0) {
                    activity.sendCodeButton.setText(activity.totalSeconds
                            + " 秒");
                } else {
                    activity.sendCodeButton.setText(activity
                            .getResources().getString(R.string.re_get_auth_code));
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
