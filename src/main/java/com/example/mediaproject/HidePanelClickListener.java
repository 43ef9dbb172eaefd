package com.example.mediaproject;

import android.view.View;

/**
 * Closes the city panel, but only when flagThree says it is open.
 */
class HidePanelClickListener implements View.OnClickListener {
    final MediaAddActivity activity;

    HidePanelClickListener(MediaAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.flagThree) {
            activity.cityLayout.setVisibility(View.GONE);
            activity.flagThree = false;
        }
    }
}
