/*
 * Callback for the bind-number submit request: the success body is turned into a string and passed
 * to UserBindNumberActvity.access$4800, and a failure shows a long "修改失败" toast.
 */
package com.example.mediaproject;

import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 提交按钮回调
 */
class UserBindNumberModifyCallback extends AjaxCallBack<Object> {

    final UserBindNumberActvity activity;

    UserBindNumberModifyCallback(UserBindNumberActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        UserBindNumberActvity.access$4800(activity, response.toString());
        super.onSuccess(response);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        Toast.makeText(activity, "修改失败",Toast.LENGTH_LONG).show();
        super.onFailure(t, strMsg);
    }
}
