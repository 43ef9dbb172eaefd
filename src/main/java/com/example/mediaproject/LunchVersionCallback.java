/*
 * Handles the version-info request at launch. On success the raw body goes to
 * handleVersionResponse. On failure the code falls back to the bundled version string, marks that
 * there is no update, shows a toast and moves on to checkNetworkAndStart, so startup goes on
 * without server data.
 */
package com.example.mediaproject;

import android.widget.Toast;

import com.example.mediaproject.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// 获取服务器配置信息回调
class LunchVersionCallback extends RequestCallBack<String> {

    final LunchActivity activity;

    LunchVersionCallback(LunchActivity a) {
        activity = a;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.application.setVersionName(activity.getResources().getString(R.string.version));
        activity.application.setHasUpdate(false);
        Toast.makeText(activity, "加载版本信息失败", Toast.LENGTH_LONG).show();
        activity.checkNetworkAndStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        LogUtil.debug("result=" + result);
        activity.handleVersionResponse(result);
    }
}
