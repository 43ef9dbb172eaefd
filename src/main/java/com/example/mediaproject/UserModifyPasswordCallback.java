/*
 * Handles the change-password response, which is parsed as JSON. A ret of "1" means the server
 * refused, and its msg is toasted. Any other ret counts as success: it toasts, opens
 * LoginActivity, sets RESULT_OK and finishes this screen.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.content.Intent;

import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UserModifyPasswordCallback extends AjaxCallBack<Object> {

    final UserModifyPasswordActvity activity;

    UserModifyPasswordCallback(UserModifyPasswordActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        try {
            JSONObject object = new JSONObject(response.toString());
            // optString returns an empty string for a missing ret, so a body without ret takes the
            // success branch.
            if (object.optString("ret").equals("1")) {
                ToastUtil.show(activity,object.optString("msg"));
            } else {
                ToastUtil.show(activity,"修改成功");
                Intent intent = new Intent();
                intent.setClass(activity,LoginActivity.class);
                activity.startActivity(intent);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } catch (JSONException e) {
            // An unparsable body gives a failure toast, and the screen stays open.
            e.printStackTrace();
            ToastUtil.show(activity,"修改失败");
        }
        // super.onSuccess runs on all three paths, including the parse-error one.
        super.onSuccess(response);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        LogUtil.debug("strMsg==" + strMsg);
        ToastUtil.show(activity,"修改失败");
        super.onFailure(t, strMsg);
    }
}
