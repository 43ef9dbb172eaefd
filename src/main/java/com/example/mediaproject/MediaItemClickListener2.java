/*
 * Opens MediaDetailActivity for the tapped row, passing parentAdapter.activity as the starting
 * context, that row's media id and the literal "MediaMainActivity".
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.entity.MediaItem;

import java.util.List;

class MediaItemClickListener2 implements AdapterView.OnItemClickListener {

    final MediaPPTActivity.PptAdapter parentAdapter;
    /**
     * Read by row position and cast to MediaItem.MediaItemData, so it must hold those objects in
     * the same order as the rows.
     */
    private final List mediaItems;

    MediaItemClickListener2(MediaPPTActivity.PptAdapter parentAdapter, List mediaItems) {
        this.parentAdapter = parentAdapter;
        this.mediaItems = mediaItems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaDetailActivity.start(this.parentAdapter.activity, ((MediaItem.MediaItemData) this.mediaItems.get(position)).getMedia_id(), "MediaMainActivity");
    }
}
