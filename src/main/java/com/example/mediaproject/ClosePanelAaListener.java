package com.example.mediaproject;

import android.view.View;

class ClosePanelAaListener implements View.OnClickListener {

    final MediaReviseDataActivity activity;

    ClosePanelAaListener(MediaReviseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only hides the panel. moduleType1 to moduleType3 keep their current values.
        this.activity.mediaPlateLayout.setVisibility(View.GONE);
    }
}
