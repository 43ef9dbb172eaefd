package com.example.mediaproject;

import android.view.View;

class ClosePanelAwListener implements View.OnClickListener {

    final MediaReviseDataActivity activity;

    ClosePanelAwListener(MediaReviseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only hides the panel. core_value and cityTree keep their current values.
        this.activity.ll_coreregion_choose.setVisibility(View.GONE);
    }
}
