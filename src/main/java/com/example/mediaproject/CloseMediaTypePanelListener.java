package com.example.mediaproject;

import android.view.View;

class CloseMediaTypePanelListener implements View.OnClickListener {

    final MediaReviseDataActivity activity;

    CloseMediaTypePanelListener(MediaReviseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only hides the panel. mediaStyle1 and mediaStyle2 keep their earlier
        // values.
        this.activity.mediaTypeLayout.setVisibility(View.GONE);
    }
}
