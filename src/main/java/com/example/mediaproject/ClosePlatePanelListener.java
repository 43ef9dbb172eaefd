/*
 * Hides mediaPlateLayout on click; plateIndex1, plateText and the moduleType fields keep whatever
 * the item listeners last set.
 */
package com.example.mediaproject;

import android.view.View;

class ClosePlatePanelListener implements View.OnClickListener {

    final MediaReviseDataActivity activity;

    ClosePlatePanelListener(MediaReviseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mediaPlateLayout.setVisibility(View.GONE);
    }
}
