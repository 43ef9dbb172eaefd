package com.example.mediaproject;

import android.content.Intent;
import android.widget.Toast;

import com.example.mediaproject.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 提交按钮回调
 */
class UserMimaTwoPasswordCallback extends AjaxCallBack<Object> {

    final UserMimaTwoActivity.SubmitClickListener owner;

    UserMimaTwoPasswordCallback(UserMimaTwoActivity.SubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object response) {
        LogUtil.debug("修改密码返回值", response);
        // ret "1" means the server refused the change, and msg holds its reason; an unparsable
        // body counts as a failure. Either way the screen stays open for another submit.
        try {
            JSONObject object = new JSONObject(response.toString());
            if (object.optString("ret").equals("1")) {
                owner.activity.submitting = false;
                Toast.makeText(owner.activity, object.optString("msg"), Toast.LENGTH_LONG).show();
                return;
            }
        } catch (JSONException e) {
            onFailure(e, response.toString());
            return;
        }
        Toast.makeText(owner.activity, "修改成功", Toast.LENGTH_LONG).show();
        // Login opens on top, this activity keeps running, so submitting is cleared here.
        owner.activity.submitting = false;
        Intent intent = new Intent(owner.activity,LoginActivity.class);
        owner.activity.startActivity(intent);
        super.onSuccess(response);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // Failure clears submitting, so the user can submit again.
        owner.activity.submitting = false;
        Toast.makeText(owner.activity, "修改失败", Toast.LENGTH_LONG).show();
        super.onFailure(t, strMsg);
    }
}
