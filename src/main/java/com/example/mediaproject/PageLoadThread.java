/*
 * Runs in the background: it waits three seconds, loads page page + 1 through the activity's
 * loadPage, and sends the result to the activity's handler as message 0. MediaListHandler then
 * applies the result.
 */
package com.example.mediaproject;

import android.os.Message;
import android.os.SystemClock;

import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.entity.MediaItem;

import java.util.ArrayList;

class PageLoadThread extends Thread {
    final MediaAddListActivity.ScrollPagingListener loader;
    private final int page;

    PageLoadThread(MediaAddListActivity.ScrollPagingListener loader, int page) {
        this.loader = loader;
        this.page = page;
    }

    @Override
    public void run() {
        // The 3000 ms wait runs off the main thread, so the UI keeps responding during it.
        SystemClock.sleep(3000);
        ArrayList<MediaItem.MediaItemData> result = loader.activity.loadPage(page + 1);
        LogUtil.debug("下夜开始加载的位置", Integer.valueOf(page + 1));
        Message msg = new Message();
        msg.what = 0;
        msg.obj = result;
        // Handing the result over by message keeps changes to the list and adapter on the
        // handler's thread.
        loader.activity.handler.sendMessage(msg);
    }
}
