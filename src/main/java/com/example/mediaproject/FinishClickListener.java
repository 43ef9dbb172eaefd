/*
 * Closes the activity when the view is tapped, by calling finish on MediaAddTwoActivity.
 */
package com.example.mediaproject;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MediaAddTwoActivity activity;

    FinishClickListener(MediaAddTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
