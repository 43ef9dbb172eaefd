/*
 * Click handler that closes UserXuqiuActivity by calling finish on the activity passed in.
 */
package com.example.mediaproject;

import android.view.View;

class UserXuqiuCloseListener implements View.OnClickListener {

    final UserXuqiuActivity activity;

    UserXuqiuCloseListener(UserXuqiuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
