package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows map to mediaItems by position, with no offset. "SearchActivity" is passed along
        // as the source.
        MediaDetailActivity.start(activity, activity.mediaItems.get(position).getMedia_id(), "SearchActivity");
    }
}
