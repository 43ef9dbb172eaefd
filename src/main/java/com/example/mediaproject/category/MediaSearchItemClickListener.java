/*
 * Opens the detail screen for the tapped entry in MediaCategoryFragment's mediaList, passing its
 * media id and the source tag "MediaSearchActivity". Taps do nothing when the list is null or
 * empty, or when the position is past its end.
 */
package com.example.mediaproject.category;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.MediaDetailActivity;
import com.example.mediaproject.util.LogUtil;

/**
 * 点击媒体列表详情
 */
class MediaSearchItemClickListener implements AdapterView.OnItemClickListener {

    final MediaCategoryFragment owner;

    MediaSearchItemClickListener(MediaCategoryFragment mediaSearchActivity) {
        this.owner = mediaSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.mediaList != null && !owner.mediaList.isEmpty()) {
            if (owner.mediaList.size() > position && owner.mediaList.size() > position ) {
                LogUtil.debug("medialist.get(position)=" + owner.mediaList.get(position));
                // The media id is the only item data passed to the detail screen.
                MediaDetailActivity.start(owner.getActivity(), owner.mediaList.get(position).getMediaId(), "MediaSearchActivity");

            }
        }
    }
}
