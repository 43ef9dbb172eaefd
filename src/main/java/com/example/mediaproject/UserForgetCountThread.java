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
        // Runs once: after one second elapsedSeconds goes up by one, and the thread ends.
        try {
            Thread.sleep(1000);
            activity.elapsedSeconds++;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
