/*
 * Hides the core-area panel on a tap whatever its state, since it keeps no open flag, and leaves
 * the stored core-area pick unchanged.
 */
package com.example.mediaproject;

import android.view.View;

class HideAreaPanelClickListener implements View.OnClickListener {
    final MediaAddTwoActivity activity;

    HideAreaPanelClickListener(MediaAddTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addCoreAreaLayout.setVisibility(View.GONE);
    }
}
