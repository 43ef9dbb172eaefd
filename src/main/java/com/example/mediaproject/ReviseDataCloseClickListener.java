/*
 * Closes the region picker of MediaReviseDataActivity by hiding cityLayout; the selections made so
 * far stay in the activity's fields.
 */
package com.example.mediaproject;

import android.view.View;

class ReviseDataCloseClickListener implements View.OnClickListener {
    final MediaReviseDataActivity owner;

    ReviseDataCloseClickListener(MediaReviseDataActivity mediaReviseDataActivity) {
        this.owner = mediaReviseDataActivity;
    }

    @Override
    public void onClick(View v) {
        this.owner.cityLayout.setVisibility(View.GONE);
    }
}
