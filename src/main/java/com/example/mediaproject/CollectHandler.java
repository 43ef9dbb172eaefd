/*
 * Handles a message whose what is 0 by appending its list to the activity's page list, refreshing
 * the adapter, setting canLoadMore and removing the footer view if there is one; other codes are
 * ignored.
 */
package com.example.mediaproject;

import android.os.Handler;
import android.os.Message;

import com.example.mediaproject.util.LogUtil;

import java.util.ArrayList;

/**
 * 下拉加载更多
 */
class CollectHandler extends Handler {

    final CollectActivity activity;

    CollectHandler(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The cast is unchecked, so msg.obj must hold an ArrayList or this line throws
                // ClassCastException.
                ArrayList items = (ArrayList) msg.obj;
                LogUtil.debug("更新结果集", items);
                activity.pageList.addAll(items);
                activity.listAdapter.notifyDataSetChanged();
                activity.canLoadMore = true;
                // 更新完删除尾部
                if (activity.listView.getFooterViewsCount() > 0) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                break;
            default:
                break;
        }
    }
}
