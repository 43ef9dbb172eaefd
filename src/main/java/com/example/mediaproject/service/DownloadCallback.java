/*
 * Turns download events from the xUtils HTTP library into notification updates and progress
 * callbacks on the owning UpdateService, then stops that service. It reads and writes the
 * service's package-private fields (builder, notification id, manager, target file, progress,
 * listener) directly, and onBind sets all of them before it starts the download. On success it
 * opens the package installer for the downloaded file. On failure it shows a message for three
 * seconds. Both paths then cancel the notification and call stopSelf.
 */
package com.example.mediaproject.service;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 下载回调的具体实现
 */
class DownloadCallback extends RequestCallBack<File> {

    /**
     * Owning service whose shared fields every callback reads and updates.
     */
    final UpdateService service;

    DownloadCallback(UpdateService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
        Log.v("UpdateService", "开始下载");
        // The bar uses a fixed 0..100 scale, so later updates pass whole percentages.
        service.notificationBuilder.setProgress(100, 0, false);
        service.notificationBuilder.setContentText("正在下载     0%");
        service.showNotification(service.notificationBuilder, service.notificationId);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);

        // The percentage is computed in long before the int cast, e.g. total 2,000,000 and current
        // 500,000 give 500,000 * 100 / 2,000,000 = 25.
        service.notificationBuilder.setProgress(100, (int) (current * 100 / total), false);
        service.notificationBuilder.setContentText("正在下载     " + (int) (current * 100 / total) + "%");
        service.showNotification(service.notificationBuilder, service.notificationId);
        service.progress = (int) (current * 100 / total);
        // The listener is called without a null check, so a ProgressListener must be registered
        // before the first progress event arrives.
        service.progressListener.onProgress(service.progress);
        Log.v("UpdateService", "正在下载" + (int) (current * 100 / total));
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        Log.v("UpdateService", "下载完成");

        service.notificationBuilder.setContentText("下载完成");

        // An indeterminate bar replaces the percentage once the file is complete.
        service.notificationBuilder.setProgress(0, 0, true);

        Uri uri = Uri.fromFile(service.apkFile);
        Notification notification = service.notificationBuilder.build();
        service.notificationManager.notify(service.notificationId, notification);

        // Blocks the thread running this callback for one second so the completion text is visible
        // before the panel is collapsed.
        SystemClock.sleep(1000);
        UpdateService.collapseStatusBar(service.getApplication());
        Intent intent = new Intent();
        // NEW_TASK is required because the activity is started from a Service context rather than
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The APK MIME type makes the system's package installer handle the file.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        service.startActivity(intent);

        service.notificationManager.cancel(service.notificationId);

        service.stopSelf();
    }

    @Override
    public void onFailure(HttpException error, String msg) {

        Log.v("UpdateService", "下载失败");
        service.notificationBuilder.setContentText("下载失败");

        Notification notification = service.notificationBuilder.build();

        service.notificationManager.notify(service.notificationId, notification);

        // Keeps the failure message on screen for three seconds before removing it.
        SystemClock.sleep(3000);

        service.notificationManager.cancel(service.notificationId);

        service.stopSelf();
    }
}
