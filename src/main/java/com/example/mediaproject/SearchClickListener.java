/*
 * Starts a new search from the text in searchEditText. The input is trimmed, and a blank keyword
 * does nothing. Otherwise hot searches are hidden, the result list is shown, paging is reset to
 * page 1 and old mediaItems are cleared before loadSearchResults runs.
 */
package com.example.mediaproject;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyword = activity.searchEditText.getText().toString().trim();
        if (!activity.keyword.equals("")) {
            activity.hotSearchLayout.setVisibility(View.GONE);
            activity.refreshLayout.setVisibility(View.VISIBLE);
            activity.page = 1;
            if (activity.mediaItems != null) {
                activity.mediaItems.clear();
            }
            activity.loadSearchResults();
        }
    }
}
