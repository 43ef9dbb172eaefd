/*
 * Reports the outcome of an upload started from MediaAddTwoActivity with a long toast. Failure
 * sets the activity's submitEnabled back to true; success opens MediaAddListActivity and closes
 * the current screen.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MediaAddTwoUploadCallback extends RequestCallBack<String> {
    final MediaAddTwoActivity activity;

    MediaAddTwoUploadCallback(MediaAddTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        Toast.makeText(activity, "上传失败", Toast.LENGTH_LONG).show();
        activity.submitEnabled = true;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Toast.makeText(activity, "上传成功", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(activity, MediaAddListActivity.class);
        activity.startActivity(intent);
        // Finishing after starting the list keeps the form out of the back stack, so Back from the
        // list does not return to it.
        activity.finish();
    }
}
