package com.example.mediaproject;

class UserBindNumberCountThread extends Thread {

    final UserBindNumberActvity activity;

    UserBindNumberCountThread(UserBindNumberActvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs once: after one second elapsedSeconds goes up by one. An interrupt skips the
        // increment.
        try {
            Thread.sleep(1000);
            activity.elapsedSeconds++;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
