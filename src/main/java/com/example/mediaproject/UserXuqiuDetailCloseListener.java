/*
 * Click handler that closes the requirement detail screen, UserXuqiuxiangqingActivity, by calling
 * its finish method.
 */
package com.example.mediaproject;

import android.view.View;

class UserXuqiuDetailCloseListener implements View.OnClickListener {

    final UserXuqiuxiangqingActivity activity;

    UserXuqiuDetailCloseListener(UserXuqiuxiangqingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
