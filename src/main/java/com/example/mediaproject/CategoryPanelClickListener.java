/*
 * Opens the three-level category panel. When the panel is closed, a tap reads the JSON asset
 * onechoose.txt and parses it with Gson. The items are then sorted by cat_level into the
 * activity's three level lists. Only level one is shown at first, and
 * CategoryLevelOneClickListener carries the choice down through the levels. Taps while the panel
 * is already open do nothing.
 */
package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.adapter.MediaTypeAdapter;
import com.example.mediaproject.entity.MediaChooseType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class CategoryPanelClickListener implements View.OnClickListener {
    final MediaAddTwoActivity activity;

    CategoryPanelClickListener(MediaAddTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // platePanelOpen marks the panel as open, and each level's listener clears it after a final pick.
        if (!activity.platePanelOpen) {
            activity.addMediaPlateLayout.setVisibility(View.VISIBLE);
            activity.platePanelOpen = true;
            // All three lists are replaced on every open, so the asset is parsed again each time
            // instead of being kept from the last open.
            activity.plateItems1 = new ArrayList<>();
            activity.plateItems2 = new ArrayList<>();
            activity.plateItems3 = new ArrayList<>();
            String result = activity.readUtf8Asset("onechoose.txt");
            activity.mediaTypeResponse = new Gson().fromJson(result, MediaChooseType.class);
            List<MediaChooseType.DataEntity.ItemsEntity> items = activity.mediaTypeResponse.getData().getItems();
            for (int i = 0; i < items.size(); i++) {
                MediaChooseType.DataEntity.ItemsEntity categoryItem = items.get(i);
                // cat_level is compared as text. Items whose level is anything other than "1", "2"
                // or "3" are dropped.
                if (categoryItem.getCat_level().equals("1")) {
                    activity.plateItems1.add(categoryItem);
                } else if (categoryItem.getCat_level().equals("2")) {
                    activity.plateItems2.add(categoryItem);
                } else if (categoryItem.getCat_level().equals("3")) {
                    activity.plateItems3.add(categoryItem);
                }
            }
            activity.plateAdapter1 = new MediaTypeAdapter(activity, activity.plateItems1, R.layout.shop_list2_item);
            activity.mediaPlateListView1.setAdapter(activity.plateAdapter1);
            // Restores the level-one highlight from the last pick, stored in plateIndex1.
            activity.plateAdapter1.setSelectedPosition(activity.plateIndex1);
            activity.plateAdapter1.notifyDataSetChanged();
            // Passing this listener lets the level listeners reach the activity as
            // parent.activity.
            activity.mediaPlateListView1.setOnItemClickListener(new CategoryLevelOneClickListener(this));
        }
    }
}
