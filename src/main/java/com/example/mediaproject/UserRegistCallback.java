package com.example.mediaproject;

import android.text.TextUtils;
import android.widget.Toast;

import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 提交按钮回调
 */
class UserRegistCallback extends AjaxCallBack<Object> {

    final UserRegistActivity.RegistClickListener owner;

    UserRegistCallback(UserRegistActivity.RegistClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object response) {
        LogUtil.debug("注册返回值" + response);
        try {
            JSONObject object = new JSONObject(response.toString());
            // ret "0" is the only success. Anything else shows the server's message field, which
            // is empty if absent.
            if (!TextUtils.isEmpty(object.optString("ret"))
                    && object.optString("ret").equals("0")) {
                ToastUtil.show(owner.activity,"注册成功！");
            } else {
                Toast.makeText(owner.activity,object.optString("message"),Toast.LENGTH_LONG).show();
            }
            // The screen finishes after any parsed reply, success or rejection. Only a parse error
            // keeps it open.
            owner.activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(response);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // Only transport failure clears submitting, so the user can retry.
        owner.activity.submitting = false;
        Toast.makeText(owner.activity,"注册失败",Toast.LENGTH_LONG).show();
        super.onFailure(t, strMsg);
    }
}
