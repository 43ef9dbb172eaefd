/*
 * Links the update service to the settings screen. On connect it stores the service taken from the
 * DownloadBinder and attaches a progress listener that reaches back through this connection; on
 * disconnect it clears the reference.
 */
package com.example.mediaproject;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.example.mediaproject.service.UpdateService;

/**
 * service绑定
 */
class UserSettingServiceConnection implements ServiceConnection {

    final UserSettingActvity activity;

    UserSettingServiceConnection(UserSettingActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // 服务断开, 禁止调用服务
        activity.updateService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // 服务绑定成功, 设置下载进度监听
        activity.updateService = ((UpdateService.DownloadBinder) binder).getService();
        // The cast above assumes the binder comes from UpdateService.
        activity.updateService.setProgressListener(new UserSettingUpdateProgressListener(this));
    }
}
