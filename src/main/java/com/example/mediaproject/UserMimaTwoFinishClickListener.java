/*
 * Back listener for UserMimaTwoActivity; clicking the attached view finishes that activity.
 */
package com.example.mediaproject;

import android.view.View;

/**
 *
 * 返回监听
 */
class UserMimaTwoFinishClickListener implements View.OnClickListener {

    final UserMimaTwoActivity activity;

    UserMimaTwoFinishClickListener(UserMimaTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
