/*
 * When the followed-media request ends either way, dismisses FocusMediaMoreActivity's progress
 * dialog if one is set. On success it hands the raw body to showFocusMedia. A failure shows
 * nothing more.
 */
package com.example.mediaproject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// 关注媒体列表回调
class FocusMediaMoreCallback extends RequestCallBack<String> {

    final FocusMediaMoreActivity activity;

    FocusMediaMoreCallback(FocusMediaMoreActivity a) {
        activity = a;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> rep) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        String result = rep.result;
        activity.showFocusMedia(result);
    }
}
