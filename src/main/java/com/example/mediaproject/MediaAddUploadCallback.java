/*
 * Handles the reply to MediaAddActivity's media info upload. A failed request shows a toast and
 * sets canSubmit back to true so the form can be sent again. On success, fullEditMode picks the
 * next screen: the second add step with the new media id, or the media list. Both branches clear
 * the activity's cache and finish it.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.example.mediaproject.entity.MediaIDResponse;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// 媒体信息上传回调
class MediaAddUploadCallback extends RequestCallBack<String> {

    final MediaAddActivity activity;

    MediaAddUploadCallback(MediaAddActivity a) {
        activity = a;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        Toast.makeText(activity, "上传失败", Toast.LENGTH_LONG).show();
        activity.canSubmit = true;
    }

    @Override
    public void onSuccess(ResponseInfo<String> rep) {
        try {
            // In full edit mode the reply must hold data.items.med_id. A missing level makes this
            // chain throw, and the catch below handles it.
            if (activity.fullEditMode) {
                MediaIDResponse response = new Gson().fromJson(rep.result, MediaIDResponse.class);
                String media_id = response.getData().getItems().getMed_id();
                // The next step receives the chosen style and the new id. uploadParams is stored
                // on the application object before that screen starts.
                Intent intent = new Intent(activity, MediaAddTwoActivity.class);
                intent.putExtra("style", activity.mediaStyle);
                intent.putExtra("media_id", media_id);
                Toast.makeText(activity, "上传成功", Toast.LENGTH_LONG).show();
                activity.application.setRequestParams(activity.uploadParams);
                activity.startActivity(intent);
                activity.clearCache();
                activity.finish();
            } else {
                // 跳转到媒体列表界面
                Intent intent = new Intent(activity, MediaAddListActivity.class);
                activity.startActivity(intent);
                activity.clearCache();
                activity.finish();
            }
        } catch (Exception e) {
            // Any exception here, including a parse error, is logged, reported as an upload
            // failure and re-enables submit.
            Log.e("MediaAddUploadCallback", "upload response handling failed", e);
            Toast.makeText(activity, "上传失败", Toast.LENGTH_LONG).show();
            activity.canSubmit = true;
        }

    }
}
