/*
 * Handles the signature upload reply: a parsed MediaPicResponse supplies the path kept in the
 * activity's signature field, and a failed parse or HTTP failure shows a toast.
 */
package com.example.mediaproject;

import com.example.mediaproject.entity.MediaPicResponse;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ContractTermsUploadSignCallback extends RequestCallBack<String> {

    final ContractTermsActivity activity;

    ContractTermsUploadSignCallback(ContractTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        ToastUtil.show(this.activity, "上传失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Same response shape as the avatar upload. The success toast is shown after parsing.
        MediaPicResponse response = MediaPicResponse.parse(responseInfo.result);
        if (response == null) {
            // Null arguments are fine here because onFailure ignores both and only shows the
            // toast.
            onFailure(null, null);
            return;
        }
        ToastUtil.show(this.activity, "上传成功");
        // signature is set only on success, so a failure keeps whatever path was stored before.
        this.activity.signature = response.getPath();
        LogUtil.debug("mStrSignPath=1=" + this.activity.signature);
    }
}
