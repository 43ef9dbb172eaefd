package com.example.mediaproject;

import com.example.mediaproject.entity.MediaPicResponse;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Stores the uploaded avatar's server path in headPic.
 */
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
        ToastUtil.show(this.activity, "上传成功");

        Object t = responseInfo.result;

        // The body must be JSON that MediaPicResponse can read. The success toast is already shown
        // before this parse.
        MediaPicResponse response = new Gson().fromJson(
                responseInfo.result, MediaPicResponse.class);
        this.activity.headPic = response.getPath();
        LogUtil.debug("mStrIconPath=" + this.activity.headPic);

    }
}
