/*
 * Handles the launch-screen config request. Both callbacks go on to fetchVersionInfo, whether the
 * request fails, the body is empty or the JSON is bad. When data.items is present, its view_app
 * and view_media values are saved into appConfig.
 */
package com.example.mediaproject;

import android.text.TextUtils;

import com.example.mediaproject.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

// 启动页配置信息回调
class LunchInfoCallback extends RequestCallBack<String> {

    final LunchActivity activity;
    LunchInfoCallback(LunchActivity a) {
        activity = a;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.fetchVersionInfo();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // An empty body leaves the stored view settings unchanged; startup goes on to the version check.
        if (!TextUtils.isEmpty(responseInfo.result)) {
            LogUtil.debug("data.resul===" + responseInfo.result);
            try {
                JSONObject data = new JSONObject(responseInfo.result);
                JSONObject dataObject = data.optJSONObject("data");
                // A missing data or items object gives null here. The empty string below then
                // skips saving.
                JSONObject items = dataObject == null ? null : dataObject.optJSONObject("items");
                String s = items == null ? "" : items.toString();
                if (!TextUtils.isEmpty(s)) {
                    // 保存界面显示配置
                    activity.appConfig.setViewApp(items.optInt("view_app"));
                    activity.appConfig.setViewMedia(items.optInt("view_media"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        activity.fetchVersionInfo();
    }
}
