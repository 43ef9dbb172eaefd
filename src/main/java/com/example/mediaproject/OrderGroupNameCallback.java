/*
 * Loads the order group names for OrderDetailActivity. Either outcome stops the refresh indicator,
 * and a failure also shows a toast. On success the parsed list always replaces
 * activity.groupDataList, but groupAdapter is updated only when the list is non-empty. An empty or
 * null reply therefore leaves the adapter showing the previous groups.
 */
package com.example.mediaproject;

import com.example.mediaproject.entity.OrderGroupNameData;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class OrderGroupNameCallback extends RequestCallBack<String> {
    final OrderDetailActivity activity;

    OrderGroupNameCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.show(activity, "加载失败");
        if (activity.refreshLayout != null) {
            activity.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (activity.refreshLayout != null) {
            activity.refreshLayout.setRefreshing(false);
        }
        OrderGroupNameData data = new OrderGroupNameData();
        data.parseJson(responseInfo.result);
        // Assigned before the check, so groupDataList can become null while the adapter still
        // holds the old groups.
        activity.groupDataList = data.getmListOrderGroup();
        if (activity.groupDataList != null && activity.groupDataList.size() > 0) {
            activity.groupAdapter.setGroups(activity.groupDataList);
        }
    }
}
