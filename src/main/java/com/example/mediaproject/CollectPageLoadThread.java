/*
 * Loads the next page of collected items on a background thread after a pause, then hands the list
 * to the activity's handler as message 0.
 */
package com.example.mediaproject;

import android.os.Message;
import android.os.SystemClock;

import com.example.mediaproject.entity.MediaItem;
import com.example.mediaproject.util.LogUtil;

import java.util.ArrayList;

class CollectPageLoadThread extends Thread {

    final CollectActivity.PagingScrollListener loader;
    private final int offset;

    CollectPageLoadThread(CollectActivity.PagingScrollListener loader, int offset) {
        this.loader = loader;
        this.offset = offset;
    }

    @Override
    public void run() {
        // The 3000 ms pause and loadPage both run on this thread, so the UI thread is not blocked;
        // the result reaches the UI only through the handler.
        SystemClock.sleep(3000);
        // offset is the count of rows shown, so the next page starts at that index.
        ArrayList<MediaItem.MediaItemData> pageItems = loader.activity.loadPage(this.offset);
        LogUtil.debug("下夜开始加载的位置", this.offset);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = pageItems;
        loader.activity.handler.sendMessage(msg);
    }
}
