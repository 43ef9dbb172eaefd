/*
 * Opens the plate picker: onechoose.txt is read with readAssetUtf8Lower, parsed with Gson into
 * mediaChooseType, and its items are split into plateItems1, plateItems2 and plateItems3 by
 * cat_level. Only the first level is bound to a list here; OneChooseItemListener handles a
 * first-level tap and builds the second level from plateItems2.
 */
package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.adapter.MediaTypeAdapter;
import com.example.mediaproject.entity.MediaChooseType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class OneChooseClickListener implements View.OnClickListener {

    final MediaReviseDataActivity activity;

    OneChooseClickListener(MediaReviseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mediaPlateLayout.setVisibility(View.VISIBLE);
        // All three lists are replaced on each click, so reopening the panel never adds the same
        // items twice.
        this.activity.plateItems1 = new ArrayList<MediaChooseType.DataEntity.ItemsEntity>();
        this.activity.plateItems2 = new ArrayList<MediaChooseType.DataEntity.ItemsEntity>();
        this.activity.plateItems3 = new ArrayList<MediaChooseType.DataEntity.ItemsEntity>();
        String jsonStr = this.activity.readAssetUtf8Lower("onechoose.txt");
        this.activity.mediaChooseType = new Gson().fromJson(jsonStr, MediaChooseType.class);
        List<MediaChooseType.DataEntity.ItemsEntity> itemsList = this.activity.mediaChooseType.getData().getItems();
        // Items are split by their category level
        for (int i = 0; i < itemsList.size(); i++) {
            MediaChooseType.DataEntity.ItemsEntity item = itemsList.get(i);
            // Levels other than "1", "2" and "3" are dropped; items at levels 1, 2, 1, 4 give two,
            // one and zero entries.
            if (item.getCat_level().equals("1")) {
                this.activity.plateItems1.add(item);
            } else if (item.getCat_level().equals("2")) {
                this.activity.plateItems2.add(item);
            } else if (item.getCat_level().equals("3")) {
                this.activity.plateItems3.add(item);
            }
        }
        this.activity.plateAdapter1 = new MediaTypeAdapter(this.activity, this.activity.plateItems1, R.layout.shop_list2_item);
        this.activity.plateList1.setAdapter(this.activity.plateAdapter1);
        // The first-level highlight is restored from plateIndex1.
        this.activity.plateAdapter1.setSelectedPosition(this.activity.plateIndex1);
        this.activity.plateAdapter1.notifyDataSetChanged();
        // The item listener gets this listener and reaches the activity through it.
        this.activity.plateList1.setOnItemClickListener(new OneChooseItemListener(this));
    }
}
