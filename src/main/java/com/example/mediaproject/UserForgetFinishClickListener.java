/*
 * Back listener for the forgot-password screen; any click on its view finishes the held
 * UserForgetActivity.
 */
package com.example.mediaproject;

import android.view.View;

/**
 * 返回监听
 */
class UserForgetFinishClickListener implements View.OnClickListener
{

    final UserForgetActivity activity;

    UserForgetFinishClickListener(UserForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
