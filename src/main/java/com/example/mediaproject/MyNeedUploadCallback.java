/*
 * Handles the reply to MyNeedActivity's upload. The upload counts as successful only when the body
 * parses as JSON and its "ret" field equals "0". In that case a "finishflag" broadcast is sent, a
 * success toast is shown, UserXuqiuActivity is started and MyNeedActivity finishes. Every other
 * outcome (HTTP failure, another ret value, or an unparsable body) shows a failure toast and sets
 * canSubmit back to true so the user can submit again.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class MyNeedUploadCallback extends RequestCallBack<String> {
    final MyNeedActivity activity;

    MyNeedUploadCallback(MyNeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(activity, "上传失败", Toast.LENGTH_LONG).show();
        activity.canSubmit = true;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.v("MyNeedActivity", responseInfo.result);
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            // getString throws when "ret" is missing, which sends that case into the catch below.
            if (jsonObject.getString("ret").equals("0")) {
                Intent intent = new Intent();
                // Receivers registered for the "finishflag" action are notified through this
                // broadcast.
                intent.setAction("finishflag");
                activity.sendBroadcast(intent);
                Toast.makeText(activity, "上传成功", Toast.LENGTH_LONG).show();
                Intent i2 = new Intent(activity, UserXuqiuActivity.class);
                activity.startActivity(i2);
                activity.finish();
            } else {
                Toast.makeText(activity, "上传失败", Toast.LENGTH_LONG).show();
                activity.canSubmit = true;
            }
        } catch (Exception e) {
            // A response that cannot be parsed is logged, shows a failure toast and re-enables submit.
            Log.e("MyNeedActivity", "Unreadable upload response", e);
            Toast.makeText(activity, "上传失败", Toast.LENGTH_LONG).show();
            activity.canSubmit = true;
        }
    }
}
