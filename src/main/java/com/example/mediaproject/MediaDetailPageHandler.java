/*
 * Moves MediaDetailActivity's banner pager to the page whose index arrives as the message's what
 * code.
 */
package com.example.mediaproject;

import android.os.Handler;
import android.os.Message;

class MediaDetailPageHandler extends Handler {
    final MediaDetailActivity activity;

    MediaDetailPageHandler(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.bannerPager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }
}
