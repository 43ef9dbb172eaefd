/*
 * Handles the forgot-password send-code request and reaches the activity through the
 * ForgetSendCodeClickListener that created it: success goes to handleSendCodeResult, and failure
 * shows a long toast.
 */
package com.example.mediaproject;

import android.widget.Toast;

import com.example.mediaproject.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

/**
 *
 * 下发验证码回调
 */
class UserForgetCodeCallback extends AjaxCallBack<Object> {

    final UserForgetActivity.ForgetSendCodeClickListener host;

    UserForgetCodeCallback(UserForgetActivity.ForgetSendCodeClickListener host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object response) {
        LogUtil.debug("修改密码返回", response);
        host.activity.handleSendCodeResult(response);
        super.onSuccess(response);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        Toast.makeText(host.activity, "获取验证码失败", Toast.LENGTH_LONG).show();
        super.onFailure(t, strMsg);
    }
}
