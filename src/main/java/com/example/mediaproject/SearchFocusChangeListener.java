/*
 * When focus is gained, swaps the result list for the hot-search layout, but only while
 * searchEditText is blank after trimming. Losing focus changes nothing.
 */
package com.example.mediaproject;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SearchActivity activity;

    SearchFocusChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (activity.searchEditText.getText().toString().trim().equals("")) {
                activity.refreshLayout.setVisibility(View.GONE);
                activity.hotSearchLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
