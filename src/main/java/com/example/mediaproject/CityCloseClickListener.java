/*
 * Closes the CityActiviy screen by finishing that activity whenever the view this listener is
 * attached to is clicked.
 */
package com.example.mediaproject;

import android.view.View;

class CityCloseClickListener implements View.OnClickListener {
    final CityActiviy activity;

    CityCloseClickListener(CityActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
