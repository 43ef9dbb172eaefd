/*
 * Rereads the system haptic setting into the helper's hapticEnabled on every change notice;
 * HapticFeedbackHelper.start registers it and stop removes it.
 */
package com.example.mediaproject.view.material.datetimepicker;

import android.database.ContentObserver;
import android.os.Handler;

class HapticSettingObserver extends ContentObserver {
    final HapticFeedbackHelper helper;

    HapticSettingObserver(HapticFeedbackHelper helper, Handler handler) {
        super(handler);
        this.helper = helper;
    }

    @Override
    public void onChange(boolean selfChange) {
        helper.hapticEnabled = HapticFeedbackHelper.isHapticEnabled(helper.context);
    }
}
