/*
 * Tracks one download started by MediaDownloadClickListener and writes its progress to the tapped
 * row's TextView. owner.owner is the MediaSetmealItemActivity, which serves as the context for the
 * toast and for FileOpenClickListener.
 */
package com.example.mediaproject;

import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * Shows download progress on the tapped row's state view and turns it into an open button on success.
 */
class MediaDownloadCallback extends RequestCallBack<File> {
    final MediaDownloadClickListener owner;
    final TextView stateView;

    MediaDownloadCallback(MediaDownloadClickListener mediaDownloadClickListener, TextView stateView) {
        this.owner = mediaDownloadClickListener;
        this.stateView = stateView;
    }

    @Override
    public void onStart() {
        this.stateView.setText("0%");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        // 100L keeps the multiplication in long arithmetic before the int cast, so 300 of 1200
        // bytes gives 30000 / 1200 = 25%.
        this.stateView.setText((int) ((100L * current) / total) + "%");
    }

    @Override
    public void onSuccess(ResponseInfo<File> fileResponseInfo) {
        this.stateView.setText("打开");
        // After success, a click on the same view opens the file instead of downloading it again.
        this.stateView.setOnClickListener(new FileOpenClickListener(this.owner.owner));
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Only the text is reset here; the view keeps its download listener, so another tap starts
        // the download again.
        this.stateView.setText("下载");
        Toast.makeText(this.owner.owner, "下载失败", Toast.LENGTH_SHORT).show();
    }
}
