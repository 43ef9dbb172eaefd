/*
 * Handles the picture-upload response of MediaReviseDataActivity. A body that parses as
 * MediaPicResponse yields a path, which is passed to requestSubmit to continue the submission. A
 * null parse goes to onFailure, which shows a toast, dismisses uploadDialog and sets isUploadable
 * back to true.
 */
package com.example.mediaproject;

import com.example.mediaproject.entity.MediaPicResponse;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ReviseUploadCallback extends RequestCallBack<String> {
    final MediaReviseDataActivity owner;

    ReviseUploadCallback(MediaReviseDataActivity mediaReviseDataActivity) {
        this.owner = mediaReviseDataActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        // The body is parsed as MediaPicResponse; an empty or malformed body is a failure.
        MediaPicResponse mediaPicResponse = MediaPicResponse.parse(result);
        if (mediaPicResponse == null) {
            // This reuses the failure handling with a null error and the raw body as msg;
            // onFailure reads neither argument.
            onFailure(null, result);
            return;
        }
        String picThumb = mediaPicResponse.getPath();
        // The upload dialog is not dismissed on this path, so it stays open while requestSubmit
        // runs.
        MediaReviseDataActivity.requestSubmit(this.owner, picThumb);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.show(this.owner, "上传失败");
        if (this.owner.uploadDialog != null) {
            this.owner.uploadDialog.dismiss();
        }
        this.owner.isUploadable = true;
    }
}
