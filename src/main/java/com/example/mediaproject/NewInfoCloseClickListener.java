/*
 * Closes NewInfoActivity by finishing it when the clicked view is tapped; nothing else happens.
 */
package com.example.mediaproject;

import android.view.View;

class NewInfoCloseClickListener implements View.OnClickListener {
    final NewInfoActivity activity;

    NewInfoCloseClickListener(NewInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
