/*
 * xUtils string-request callback for UserXuqiuActivity: success passes the raw result to
 * showXuqiuList, failure shows a long toast, and both dismiss the progress dialog if one exists.
 */
package com.example.mediaproject;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UserXuqiuCallback extends RequestCallBack<String> {
    final UserXuqiuActivity activity;

    UserXuqiuCallback(UserXuqiuActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(activity, "获取失败", Toast.LENGTH_LONG).show();
        // A null progressDialog is allowed on both paths, so the request can run without a dialog.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        String response = stringResponseInfo.result;
        activity.showXuqiuList(response);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
