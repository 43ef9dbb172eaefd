/*
 * Receives the news list request for NewInfoActivity. Both outcomes first dismiss the progress
 * dialog when it exists. A failure shows a toast. A success hands the raw response string to
 * activity.parseNews.
 */
package com.example.mediaproject;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class NewInfoLoadCallback extends RequestCallBack<String> {
    final NewInfoActivity activity;

    NewInfoLoadCallback(NewInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Dismiss is called without checking isShowing, only that the dialog exists.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, "加载新闻失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        String response = responseInfo.result;
        activity.parseNews(response);
    }
}
