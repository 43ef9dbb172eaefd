/*
 * Hides choosePhotoLayout when clicked, which closes the photo chooser without starting the
 * camera.
 */
package com.example.mediaproject;

import android.view.View;

class PanelHideListener implements View.OnClickListener {

    final MediaAddActivity activity;

    PanelHideListener(MediaAddActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View arg0) {
        activity.choosePhotoLayout.setVisibility(View.GONE);
    }
}
