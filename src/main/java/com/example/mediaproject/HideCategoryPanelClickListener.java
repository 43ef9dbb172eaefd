package com.example.mediaproject;

import android.view.View;

/**
 * Closes the category panel only while platePanelOpen marks it as open.
 */
class HideCategoryPanelClickListener implements View.OnClickListener {
    final MediaAddTwoActivity activity;

    HideCategoryPanelClickListener(MediaAddTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.platePanelOpen) {
            activity.addMediaPlateLayout.setVisibility(View.GONE);
            activity.platePanelOpen = false;
        }
    }
}
