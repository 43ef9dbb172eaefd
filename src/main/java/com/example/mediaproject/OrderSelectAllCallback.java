/*
 * Handles the reply to a select-all request on OrderDetailActivity; a failure only shows a toast.
 * On success, edit mode is switched to the opposite of isAllSelected. The current group is then
 * reloaded with loadGroupData(groupName, true, true).
 */
package com.example.mediaproject;

import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class OrderSelectAllCallback extends RequestCallBack<String> {
    final OrderDetailActivity activity;

    OrderSelectAllCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.show(activity, "加载失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The response body only reaches the debug log; it does not affect what happens next.
        LogUtil.debug("responseInfo==" + responseInfo.result);
        LogUtil.debug("isAllSeleted==" + activity.isAllSelected);
        if (activity.isAllSelected) {
            activity.toggleEditMode(false);
        } else {
            activity.toggleEditMode(true);
        }
        activity.loadGroupData(activity.groupName, true, true);
    }
}
