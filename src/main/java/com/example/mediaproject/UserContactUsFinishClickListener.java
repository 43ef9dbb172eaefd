/*
 * Click listener for the contact-us screen's back control; any click finishes the held
 * UserContactUsActvity.
 */
package com.example.mediaproject;

import android.view.View;

/**
 * 单击Finish
 */
class UserContactUsFinishClickListener implements View.OnClickListener {

    final UserContactUsActvity activity;

    UserContactUsFinishClickListener(UserContactUsActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 销毁Activity
        activity.finish();
    }
}
