/*
 * Opens the core-area picker: it re-reads hexinquyuchoose.txt, parses it with Gson into
 * coreAreaData, fills coreAreaItems and binds a fresh MediaChooseCoreAreaAdapter to coreAreaList.
 * CoreAreaItemListener then handles a tap and writes the choice back into the activity.
 */
package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.adapter.MediaChooseCoreAreaAdapter;
import com.example.mediaproject.entity.MediaChooseCoreArea;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class CoreAreaClickListener implements View.OnClickListener {

    final MediaReviseDataActivity activity;

    CoreAreaClickListener(MediaReviseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.coreAreaLayout.setVisibility(View.VISIBLE);
        String jsonStr = this.activity.readAssetUtf8("hexinquyuchoose.txt");
        this.activity.coreAreaData = new Gson().fromJson(jsonStr, MediaChooseCoreArea.class);
        List<MediaChooseCoreArea.DataEntity.ItemsEntity> itemsList = this.activity.coreAreaData.getData().getItems();
        // coreAreaItems is a new list copied from the parsed items.
        this.activity.coreAreaItems = new ArrayList<MediaChooseCoreArea.DataEntity.ItemsEntity>();
        for (int i = 0; i < itemsList.size(); i++) {
            this.activity.coreAreaItems.add(itemsList.get(i));
        }
        // A new adapter is built on every click, so each opening shows the freshly parsed items.
        this.activity.coreAreaAdapter = new MediaChooseCoreAreaAdapter(this.activity, this.activity.coreAreaItems, R.layout.shop_list2_item);
        this.activity.coreAreaList.setAdapter(this.activity.coreAreaAdapter);
        // coreAreaIndex both scrolls to and highlights the row picked last time.
        this.activity.coreAreaList.setSelection(this.activity.coreAreaIndex);
        this.activity.coreAreaAdapter.setSelectedPosition(this.activity.coreAreaIndex);
        this.activity.coreAreaAdapter.notifyDataSetChanged();
        // CoreAreaItemListener indexes coreAreaItems by row position, which matches because the
        // adapter was built from the same list.
        this.activity.coreAreaList.setOnItemClickListener(new CoreAreaItemListener(this));
    }
}
