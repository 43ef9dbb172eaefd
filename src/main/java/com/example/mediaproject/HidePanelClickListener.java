package com.example.mediaproject;

import android.view.View;

/**
 * Closes the city panel, but only when cityPanelOpen says it is open.
 */
class HidePanelClickListener implements View.OnClickListener {
    final MediaAddActivity activity;

    HidePanelClickListener(MediaAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cityPanelOpen) {
            activity.cityLayout.setVisibility(View.GONE);
            activity.cityPanelOpen = false;
        }
    }
}
