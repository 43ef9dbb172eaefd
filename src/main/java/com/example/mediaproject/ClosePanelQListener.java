package com.example.mediaproject;

import android.view.View;

class ClosePanelQListener implements View.OnClickListener {

    final MediaReviseDataActivity activity;

    ClosePanelQListener(MediaReviseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only hides the panel. mediatype_string_one and mediatype_string_two keep their earlier
        // values.
        this.activity.ll_mediatype_choose.setVisibility(View.GONE);
    }
}
