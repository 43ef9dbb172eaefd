/*
 * Confirm handler for the new-version dialog: it builds the download URL from ApiUrls.downloadUrl
 * and the app's download file name, binds UpdateService with it, and closes the update dialog.
 */
package com.example.mediaproject;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.service.UpdateService;
import com.example.mediaproject.util.LogUtil;

/**
 * 类 描 述：检测到新的版本后的点击事件监听器
 */
class UserSettingUpdateDialogListener implements DialogInterface.OnClickListener {

    final UserSettingActvity activity;

    UserSettingUpdateDialogListener(UserSettingActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String fileName = activity.app.getDownloadFileName();
        Intent intent = new Intent(activity, UpdateService.class);
        LogUtil.debug("download_url=" + ApiUrls.downloadUrl, fileName);
        // The two parts are joined with no separator, so a base ending in "/" plus "app.apk" gives
        // the full path.
        intent.putExtra("url", ApiUrls.downloadUrl + fileName);
        intent.putExtra("id", R.string.app_name);
        // BIND_AUTO_CREATE starts the service if needed, and serviceConnection then receives it.
        activity.bindService(intent, activity.serviceConnection, Context.BIND_AUTO_CREATE);
        activity.updateDialog.cancel();
    }
}
