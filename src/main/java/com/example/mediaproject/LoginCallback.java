/*
 * Handles the server reply to a normal login. A reply whose data.items is empty shows data.msg. A
 * reply that fails to parse, or a failed request, shows a fixed failure toast. These three paths
 * clear loginInProgress so the user can try again. A good reply goes to handleLoginResult; then
 * the screen named by sourceActivity starts, a login event is uploaded and LoginActivity finishes.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.mediaproject.activity.MainActivity;
import com.example.mediaproject.stats.ParamsBuilder;
import com.example.mediaproject.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

// 普通登录回调
class LoginCallback extends AjaxCallBack<Object> {

    final LoginActivity activity;

    LoginCallback(LoginActivity a) {
        activity = a;
    }

    @Override
    public void onSuccess(Object t) {
        LogUtil.debug("login t===" + t.toString());

        try {
            // optString returns the text of items whatever its JSON type, so any non-empty value,
            // such as an object, counts as success.
            String loginItems = new JSONObject((String) t).getJSONObject("data").optString("items", "");
            if (loginItems.equals("") || loginItems.length() == 0) {
                String errorMsg = new JSONObject((String) t).getJSONObject("data").optString("msg", "");
                activity.loginInProgress = false;
                Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
                return;
            }
        }catch (Exception e) {
            e.printStackTrace();
            activity.loginInProgress = false;
            Toast.makeText(activity.getApplicationContext(), "登录失败",
                    Toast.LENGTH_LONG).show();
            return;
        }

        // sourceActivity picks the next screen. Empty or UserMianActivity leads to MainActivity.
        // MyNeedActivity also gets the extra cometo=add. Each other listed name opens its own
        // screen.
        Intent intent = null;
        if (TextUtils.isEmpty(activity.sourceActivity)) {
            intent = new Intent(activity, MainActivity.class);
        } else if (activity.sourceActivity.equals("UserMianActivity")) {
            intent = new Intent(activity, MainActivity.class);
        } else if (activity.sourceActivity.equals("CollectActivity")) {
            intent = new Intent(activity, CollectActivity.class);
        } else if (activity.sourceActivity.equals("MediaAddActivity")) {
            intent = new Intent(activity, MediaAddActivity.class);
        } else if (activity.sourceActivity.equals("MediaAddListActivity")) {
            intent = new Intent(activity, MediaAddListActivity.class);
        } else if (activity.sourceActivity.equals("MyNeedActivity")) {
            intent = new Intent(activity, MyNeedActivity.class);
            intent.putExtra("cometo", "add");
        } else if (activity.sourceActivity.equals("UserXuqiuActivity")) {
            intent = new Intent(activity, UserXuqiuActivity.class);
        }
        activity.handleLoginResult(t.toString());
        activity.startActivity(intent);

        // Logs a stats event built from the login code through loginHelper, before this screen
        // finishes.
        activity.loginHelper.upload(new ParamsBuilder().getCode("登录"), "");

        activity.finish();
        super.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable t, String errorNo) {
        activity.loginInProgress = false;
        Toast.makeText(activity.getApplicationContext(), "登录失败",
                Toast.LENGTH_LONG).show();

        super.onFailure(t, errorNo);
    }
}
