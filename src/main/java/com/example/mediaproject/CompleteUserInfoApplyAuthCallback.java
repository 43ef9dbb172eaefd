/*
 * Handles the apply-auth request: on success it opens UserApplyAuthActivity with the activity's
 * five selected names, and on failure it shows a toast and logs the message.
 */
package com.example.mediaproject;

import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CompleteUserInfoApplyAuthCallback extends RequestCallBack<String> {

    final CompleteUserInfo activity;

    CompleteUserInfoApplyAuthCallback(CompleteUserInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        ToastUtil.show(this.activity, "加载失败");
        LogUtil.debug("onFailure=" + arg1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The response body is only logged; the values passed on come from the activity's fields,
        // not from the reply.
        UserApplyAuthActivity.start(
                activity, activity.companyName, activity.industryName, activity.areaName, activity.lineName, activity.levelName);
        LogUtil.debug("responseInfo.result=" + responseInfo.result);
    }
}
