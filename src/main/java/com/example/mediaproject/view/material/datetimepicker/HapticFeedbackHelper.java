/*
 * Gives short vibrations for touch feedback and follows the system haptic setting. start gets the
 * vibrator when VIBRATE is granted, reads the setting and registers HapticSettingObserver, which
 * rewrites hapticEnabled whenever the setting changes. vibrate then sends a 50 ms pulse only if a
 * vibrator was obtained and haptics are on. stop drops the vibrator and unregisters the observer,
 * so each start should be paired with a stop.
 */
package com.example.mediaproject.view.material.datetimepicker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

/**
 * 提供触觉反馈的辅助类。监听touch事件调用{@link #vibrate()} 来提供振动反馈
 */
public class HapticFeedbackHelper {


    private long lastVibrateTime;
    private Vibrator vibrator; // 振动器
    final Context context;
    private final ContentObserver settingsObserver;
    boolean hapticEnabled;

    /**
     * A missing setting counts as 0, so haptics count as off unless the setting is exactly 1.
     */
    static boolean isHapticEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
    }


    public HapticFeedbackHelper(Context context) {
        this.context = context;
        settingsObserver = new HapticSettingObserver(this, null);
    }


    /**
     * 获取振动器并开始监听触觉反馈设置
     */
    public void start() {
        // Without the permission the vibrator stays null and vibrate does nothing, even if haptics
        // are on.
        if (hasVibratePermission(context)) {
            //获取振动器
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        hapticEnabled = isHapticEnabled(context);
        Uri uri = Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
        context.getContentResolver().registerContentObserver(uri, false, settingsObserver);

    }

    //权限检测
    private boolean hasVibratePermission(Context context) {
        boolean hasPerm = context.getPackageManager()
                .checkPermission(android.Manifest.permission.VIBRATE, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
        return hasPerm;
    }

    //释放振动器并停止监听
    public void stop() {
        // After stop, vibrate does nothing until start is called again.
        vibrator = null;
        context.getContentResolver().unregisterContentObserver(settingsObserver);

    }

    //振动控制
    public void vibrate() {
        if (vibrator != null && hapticEnabled) {
            long now = SystemClock.uptimeMillis();
            // Pulses closer together than 125 ms are dropped. With the last pulse at 1000 ms, a
            // call at 1100 returns, while a call at 1125 vibrates and becomes the new last time.
            if (now - lastVibrateTime < 125) {
                return;
            } else {
                vibrator.vibrate(50);
                lastVibrateTime = now;
            }
        }
    }

}
