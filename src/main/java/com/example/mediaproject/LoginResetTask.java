/*
 * When the timer fires, sets the static LoginActivity.exitPressed flag back to false.
 */
package com.example.mediaproject;

import java.util.TimerTask;

class LoginResetTask extends TimerTask {

    final LoginActivity activity;

    LoginResetTask(LoginActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        LoginActivity.exitPressed = false;
    }
}
