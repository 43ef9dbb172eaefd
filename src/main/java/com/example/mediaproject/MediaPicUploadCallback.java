/*
 * Handles the image upload for MediaAddActivity. A failed request, or a body for which
 * MediaPicResponse.parse returns null, shows a failure toast and sets canSubmit back to true.
 * Otherwise the returned path is passed to uploadMediaInfo.
 */
package com.example.mediaproject;

import android.widget.Toast;

import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.entity.MediaPicResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// 媒体图片资料上传回调
class MediaPicUploadCallback extends RequestCallBack<String> {

    final MediaAddActivity activity;

    MediaPicUploadCallback(MediaAddActivity a) {
        activity = a;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        Toast.makeText(activity, "上传失败", Toast.LENGTH_LONG).show();
        activity.canSubmit = true;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        String result = info.result;
        MediaPicResponse response = MediaPicResponse.parse(result);
        if (response == null) {
            // Passing a null exception with the raw body as the message reuses the failure path.
            onFailure(null, result);
            return;
        }
        String picupload = response.getPath();
        LogUtil.debug("result", result + "");
        LogUtil.debug("path", picupload + "");
        activity.uploadMediaInfo(picupload);
    }
}
