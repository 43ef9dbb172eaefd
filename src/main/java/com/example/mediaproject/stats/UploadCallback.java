/*
 * Receives the result of QueryLoader's log upload. A failure shows a short "失败" toast on the
 * uploading activity; a success does nothing.
 */
package com.example.mediaproject.stats;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 用户操作上传回调
 */
class UploadCallback extends RequestCallBack<String> {
    final QueryLoader queryLoader;

    UploadCallback(QueryLoader queryLoader) {
        this.queryLoader = queryLoader;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Uses the activity held by QueryLoader as the toast's context.
        Toast.makeText(queryLoader.activity, "失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

    }
}
