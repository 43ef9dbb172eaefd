/*
 * Handles the profile submit reply: it parses the returned user info, shows a toast, then either
 * continues to submitApply or closes the activity.
 */
package com.example.mediaproject;

import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CompleteUserInfoSubmitCallback extends RequestCallBack<String> {

    final CompleteUserInfo activity;

    CompleteUserInfoSubmitCallback(CompleteUserInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        ToastUtil.show(this.activity, "加载失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // A null body does nothing: no toast, no parse, and the activity stays open.
        if (responseInfo.result != null) {
            this.activity.parseUserInfo(responseInfo.result);
            ToastUtil.show(this.activity, "提交成功");

            if (activity.isApplyAuth) {
                activity.submitApply();
            } else {
                activity.finish();
            }
        }
    }
}
