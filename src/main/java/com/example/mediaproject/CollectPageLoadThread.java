package com.example.mediaproject;

import android.os.Message;
import android.os.SystemClock;

import com.example.mediaproject.entity.MediaItem;
import com.example.mediaproject.util.LogUtil;

import java.util.ArrayList;

/**
 * Loads the next page off the UI thread and hands it to the activity's handler as message 0.
 */
class CollectPageLoadThread extends Thread {

    final CollectActivity.PagingScrollListener loader;
    private final int page;

    CollectPageLoadThread(CollectActivity.PagingScrollListener loader, int page) {
        this.loader = loader;
        this.page = page;
    }

    @Override
    public void run() {
        // Fixed 3-second delay before the load starts.
        SystemClock.sleep(3000);
        // page is the count of rows shown, so the next page starts at that index.
        ArrayList<MediaItem.MediaItemData> troops = loader.activity.loadPage(this.page);
        LogUtil.debug("下夜开始加载的位置", this.page);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = troops;
        loader.activity.handler.sendMessage(msg);
    }
}
