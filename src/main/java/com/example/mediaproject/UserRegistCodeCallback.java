/*
 * Callback for the registration send-code request, which reaches UserRegistActivity through the
 * listener that created it. Success goes to handleSendCodeResult, failure shows a long toast, and
 * both set canSendCode back to true.
 */
package com.example.mediaproject;

import android.widget.Toast;

import com.example.mediaproject.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

/**
 *
 * 下发验证码回调
 */
class UserRegistCodeCallback extends AjaxCallBack<Object> {

    final UserRegistActivity.RegistSendCodeClickListener host;

    UserRegistCodeCallback(UserRegistActivity.RegistSendCodeClickListener host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object response) {
        LogUtil.debug("获取验证码==" + response);
        host.activity.handleSendCodeResult(response);
        // This is reset on both paths, so a finished request never leaves canSendCode false.
        host.activity.canSendCode = true;
        super.onSuccess(response);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        LogUtil.debug("strMsg==" + strMsg);
        host.activity.canSendCode = true;
        Toast.makeText(host.activity,"获取验证码失败",Toast.LENGTH_LONG).show();
        super.onFailure(t, strMsg);
    }
}
