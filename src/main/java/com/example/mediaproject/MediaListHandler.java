/*
 * Applies loaded pages on the handler's thread. A message with what 0 carries a list of media
 * items from PageLoadThread: the items are appended to mediaItems, the adapter is refreshed,
 * hasMore is set to true and the loading footer is removed. Other message codes are ignored.
 */
package com.example.mediaproject;

import android.os.Handler;
import android.os.Message;

import com.example.mediaproject.entity.MediaItem;
import com.example.mediaproject.util.LogUtil;

import java.util.ArrayList;

class MediaListHandler extends Handler {
    final MediaAddListActivity activity;

    MediaListHandler(MediaAddListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Raw cast: msg.obj must be the ArrayList that PageLoadThread stores there.
                ArrayList<MediaItem.MediaItemData> result = (ArrayList) msg.obj;
                LogUtil.debug("result" + result);
                activity.mediaItems.addAll(result);
                activity.adapter.notifyDataSetChanged();
                activity.hasMore = true;
                // The footer is removed only when one is attached.
                if (activity.listView.getFooterViewsCount() > 0) {
                    activity.listView.removeFooterView(activity.footerView);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
