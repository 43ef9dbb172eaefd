/*
 * Resets the address detail field to activity.location and puts the cursor after its last
 * character. For a 3-character location, the cursor goes to index 3.
 */
package com.example.mediaproject;

import android.view.View;

class ClearInputListener implements View.OnClickListener {

    final MediaAddActivity activity;

    ClearInputListener(MediaAddActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // 重置输入框
        activity.addressDetailInput.setText(activity.location);
        activity.addressDetailInput.setSelection(activity.location.length());
    }
}
