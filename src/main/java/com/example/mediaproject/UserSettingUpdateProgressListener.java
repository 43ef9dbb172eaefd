package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.service.ProgressListener;
import com.example.mediaproject.util.LogUtil;

/**
 * 下载进度监听
 */
class UserSettingUpdateProgressListener implements ProgressListener {

    final UserSettingServiceConnection connection;

    UserSettingUpdateProgressListener(UserSettingServiceConnection serviceConnection) {
        this.connection = serviceConnection;
    }

    @Override
    public void onProgress(int progress) {
        // 下载进度更新时, 回调该方法
        LogUtil.debug("diff=" + progress);
        // A progress of 0 marks the start: the bar is shown and the version text cleared.
        if (progress == 0) {
            connection.activity.updateProgress.setVisibility(View.VISIBLE);
            connection.activity.versionText.setText("");
        }
        // The value goes straight to the bar, so it must lie within the bar's range.
        connection.activity.updateProgress.setProgress(progress);
    }
}
