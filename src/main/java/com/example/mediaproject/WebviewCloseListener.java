/*
 * Click handler that closes WebviewActivity by calling finish on the activity passed in.
 */
package com.example.mediaproject;

import android.view.View;

class WebviewCloseListener implements View.OnClickListener {

    final WebviewActivity activity;

    WebviewCloseListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
