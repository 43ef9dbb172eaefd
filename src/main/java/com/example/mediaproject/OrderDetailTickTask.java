/*
 * Posts a what=0 message to activity.handler each time its Timer runs it, so each countdown step
 * runs on the handler's thread.
 */
package com.example.mediaproject;

import android.os.Message;

import java.util.TimerTask;

class OrderDetailTickTask extends TimerTask {
    final OrderDetailActivity activity;

    OrderDetailTickTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 0;
        activity.handler.sendMessage(msg);
    }
}
