/*
 * Confirm handler for the clear-cache dialog: it clears the cache, rebuilds the clear-cache row
 * with the new size, then cancels the dialog stored on the activity.
 */
package com.example.mediaproject;

import android.content.DialogInterface;

import com.example.mediaproject.util.CacheUtil;

class UserSettingClearCacheDialogListener implements DialogInterface.OnClickListener {

    final UserSettingActvity activity;

    UserSettingClearCacheDialogListener(UserSettingActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 清除缓存后刷新缓存大小显示
        CacheUtil.clearCache(activity.getApplicationContext());
        // The size is read after clearCache returns, so the row shows the total left after
        // clearing.
        activity.clearCacheItem.setData(R.drawable.icon_shezhi_qchc,
                "清除缓存", R.id.xitem_clear, true,
                CacheUtil.getTotalCacheSize(activity.getApplicationContext()));
        activity.dialog.cancel();
    }
}
