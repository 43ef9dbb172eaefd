/*
 * Back listener: any click on the attached view calls finish on the held UserApplyAuthActivity,
 * closing that screen.
 */
package com.example.mediaproject;

import android.view.View;

/**
 * 返回监听
 */
class UserApplyAuthFinishClickListener implements View.OnClickListener {

    final UserApplyAuthActivity activity;

    UserApplyAuthFinishClickListener(UserApplyAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
