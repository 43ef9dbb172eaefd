package com.example.mediaproject;

import android.view.View;

class CloseMediaStatePanelListener implements View.OnClickListener {

    final MediaReviseDataActivity activity;

    CloseMediaStatePanelListener(MediaReviseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only hides the panel. mediaState and sellStateText keep their current values.
        this.activity.mediaStateLayout.setVisibility(View.GONE);
    }
}
