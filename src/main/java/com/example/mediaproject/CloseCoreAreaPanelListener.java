package com.example.mediaproject;

import android.view.View;

class CloseCoreAreaPanelListener implements View.OnClickListener {

    final MediaReviseDataActivity activity;

    CloseCoreAreaPanelListener(MediaReviseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only hides the panel. coreAreaId and coreAreaText keep their current values.
        this.activity.coreAreaLayout.setVisibility(View.GONE);
    }
}
