/*
 * Handles the avatar upload reply by parsing it as a MediaPicResponse and storing the returned
 * path in the activity's headPic field.
 */
package com.example.mediaproject;

import com.example.mediaproject.entity.MediaPicResponse;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CompleteUserInfoUploadIconCallback extends RequestCallBack<String> {

    final CompleteUserInfo activity;

    CompleteUserInfoUploadIconCallback(CompleteUserInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        ToastUtil.show(this.activity, "上传失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Object t = responseInfo.result;

        // An empty or unreadable body is a failure. The success toast is shown after this parse.
        MediaPicResponse response = MediaPicResponse.parse(responseInfo.result);
        if (response == null) {
            // Reusing onFailure with null arguments shows the same failure toast; both arguments
            // are ignored there.
            onFailure(null, null);
            return;
        }
        ToastUtil.show(this.activity, "上传成功");
        // headPic changes only after a successful parse, so a failed upload keeps the previous
        // value.
        this.activity.headPic = response.getPath();
        LogUtil.debug("mStrIconPath=" + this.activity.headPic);

    }
}
