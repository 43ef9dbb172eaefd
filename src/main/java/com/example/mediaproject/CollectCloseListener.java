/*
 * Click handler that closes CollectActivity by calling finish on the activity passed in.
 */
package com.example.mediaproject;

import android.view.View;

class CollectCloseListener implements View.OnClickListener {

    final CollectActivity activity;

    CollectCloseListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
