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
                // The screen finishes only after a successful registration.
                owner.activity.finish();
            } else {
                owner.activity.submitting = false;
                Toast.makeText(owner.activity,object.optString("message"),Toast.LENGTH_LONG).show();
            }
            // A rejection or a parse error keeps the screen open so the user can retry.
        } catch (JSONException e) {
            e.printStackTrace();
            owner.activity.submitting = false;
        }
        super.onSuccess(response);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // Transport failure clears submitting, so the user can retry.
        owner.activity.submitting = false;
        Toast.makeText(owner.activity,"注册失败",Toast.LENGTH_LONG).show();
        super.onFailure(t, strMsg);
    }
}
