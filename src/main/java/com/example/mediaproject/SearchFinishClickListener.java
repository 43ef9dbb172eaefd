/*
 * Closes the search activity when the view this listener is attached to is clicked, by calling
 * finish on it.
 */
package com.example.mediaproject;

import android.view.View;

class SearchFinishClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchFinishClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
