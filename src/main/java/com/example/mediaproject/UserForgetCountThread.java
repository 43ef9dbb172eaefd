package com.example.mediaproject;

/**
 * 计数器
 */
class UserForgetCountThread extends Thread {

    final UserForgetActivity activity;

    UserForgetCountThread(UserForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Counts the seconds since the code was sent, once a second up to 120.
        activity.elapsedSeconds = 0;
        try {
            while (activity.elapsedSeconds < 120) {
            Thread.sleep(1000);
            activity.elapsedSeconds++;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
