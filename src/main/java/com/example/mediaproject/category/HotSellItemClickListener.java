/*
 * Opens the detail screen for a tapped hot sale item, looking it up by position in
 * owner.hotSellItems, which HomeHotSellCallback fills.
 */
package com.example.mediaproject.category;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.MediaDetailActivity;

/**
 * 热销item单击监听器
 */
class HotSellItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment owner;

    HotSellItemClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The third argument is a fixed source string passed to the detail screen unchanged.
        MediaDetailActivity.start(owner.getActivity().getApplicationContext(), owner.hotSellItems.get(i).
                getmStrMedId(), "HOMEFRAGET");
    }
}
