/*
 * Logout confirmation: clears the stored user account, then opens LoginActivity for a result with
 * request code 402, without finishing the settings screen.
 */
package com.example.mediaproject;

import android.content.DialogInterface;
import android.content.Intent;

class UserSettingLogoutDialogListener implements DialogInterface.OnClickListener {

    final UserSettingActvity activity;

    UserSettingLogoutDialogListener(UserSettingActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.userAccount.clear();
        // 注销的同时，跳转到登录界面
        Intent loginIntent = new Intent();
        loginIntent.setClass(activity, LoginActivity.class);
        activity.startActivityForResult(loginIntent, 402);
    }
}
