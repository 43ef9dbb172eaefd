package com.example.mediaproject;

import android.view.View;

/**
 * Closes the category panel only while pending marks it as open.
 */
class HideCategoryPanelClickListener implements View.OnClickListener {
    final MediaAddTwoActivity activity;

    HideCategoryPanelClickListener(MediaAddTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pending) {
            activity.addMediaPlateLayout.setVisibility(View.GONE);
            activity.pending = false;
        }
    }
}
