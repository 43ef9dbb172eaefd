/*
 * Shows sellStateChooseLayout when sellStateSelecting is false and hides it when the flag is true.
 * MediaStateItemClickListener sets the flag back to false.
 */
package com.example.mediaproject;

import android.view.View;

// 出售状态下拉监听
class MediaAddToggleListener implements View.OnClickListener {

    final MediaAddActivity activity;

    MediaAddToggleListener(MediaAddActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if (!activity.sellStateSelecting) {
            activity.sellStateChooseLayout.setVisibility(View.VISIBLE);
        } else {
            activity.sellStateChooseLayout.setVisibility(View.GONE);
        }
    }
}
