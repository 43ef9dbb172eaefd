/*
 * When the close view is clicked, clears MediaAddActivity's cache through clearCache and then
 * finishes it.
 */
package com.example.mediaproject;

import android.view.View;

class MediaAddCloseListener implements View.OnClickListener {

    final MediaAddActivity activity;

    MediaAddCloseListener(MediaAddActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View arg0) {
        activity.clearCache();
        activity.finish();
    }
}
