/*
 * Opens MediaAddActivity and then finishes the web view screen, so going back from the add screen
 * skips it.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.view.View;

class WebviewToMediaAddListener implements View.OnClickListener {

    final WebviewActivity activity;

    WebviewToMediaAddListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MediaAddActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
