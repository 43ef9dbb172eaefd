/*
 * Download callback for image fetches in MediaReviseDataActivity: each successful download lowers
 * the activity's imageCount by one, and UploadWaitRunnable polls that count until it reaches zero.
 * A failure shows a toast.
 */
package com.example.mediaproject;

import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class ImageDownloadCallback extends RequestCallBack<File> {
    final MediaReviseDataActivity.ImageDownloadTask holder;

    ImageDownloadCallback(MediaReviseDataActivity.ImageDownloadTask imageDownloadTask) {
        this.holder = imageDownloadTask;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    @Override
    public void onSuccess(ResponseInfo<File> fileResponseInfo) {
        // imageCount is lowered only here, once per successful download.
        this.holder.activity.imageCount = this.holder.activity.imageCount - 1;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.show(this.holder.activity, "加载图片失败,请重试");
    }
}
