/*
 * Shows or hides chooseLayout on a tap, based on the activity's palveSelecting and styleSelecting
 * flags.
 */
package com.example.mediaproject;

import android.view.View;

class VisibilityToggleClickListener implements View.OnClickListener {
    final MediaAddActivity activity;

    VisibilityToggleClickListener(MediaAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.palveSelecting) {
            activity.chooseLayout.setVisibility(View.VISIBLE);
        } else {
            activity.chooseLayout.setVisibility(View.GONE);
        }
        // This check runs last, so styleSelecting alone decides the final visibility: false shows
        // the layout and true hides it.
        if (!activity.styleSelecting) {
            activity.chooseLayout.setVisibility(View.VISIBLE);
        } else {
            activity.chooseLayout.setVisibility(View.GONE);
        }
    }
}
