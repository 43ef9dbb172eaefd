/*
 * Receives the result of the send-code request on the bind-number screen: success passes the
 * response to UserBindNumberActvity.access$4900, and both outcomes set canSendCode back to true.
 */
package com.example.mediaproject;

import android.widget.Toast;

import com.example.mediaproject.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

/**
 *
 * 下发验证码回调
 */
class UserBindNumberCodeCallback extends AjaxCallBack<Object> {

    final UserBindNumberActvity activity;

    UserBindNumberCodeCallback(UserBindNumberActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        LogUtil.debug("注册返回" + response);
        UserBindNumberActvity.access$4900(activity, response);
        activity.canSendCode = true;
        super.onSuccess(response);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // This is reset before the toast, as on success, so neither outcome leaves canSendCode
        // false.
        activity.canSendCode = true;
        LogUtil.debug("onFailure==" + strMsg);
        Toast.makeText(activity, "获取验证码失败", Toast.LENGTH_LONG).show();
        super.onFailure(t, strMsg);
    }
}
