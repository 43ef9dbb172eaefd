/*
 * Opens the core-area panel on every tap, since there is no open flag. It reads the GB2312-encoded
 * asset hexinquyuchoose.txt, parses it with Gson, copies the items into a fresh coreAreaItems list
 * and binds a new adapter. The last picked row, coreAreaIndex, is brought back into view and
 * marked, and taps go to CoreAreaItemClickListener.
 */
package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.adapter.MediaChooseCoreAreaAdapter;
import com.example.mediaproject.entity.MediaChooseCoreArea;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class CoreAreaPanelClickListener implements View.OnClickListener {
    final MediaAddTwoActivity activity;

    CoreAreaPanelClickListener(MediaAddTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addCoreAreaLayout.setVisibility(View.VISIBLE);
        String result = activity.readGb2312Asset("hexinquyuchoose.txt");
        activity.coreAreaResponse = new Gson().fromJson(result, MediaChooseCoreArea.class);
        List<MediaChooseCoreArea.DataEntity.ItemsEntity> items = activity.coreAreaResponse.getData().getItems();
        activity.coreAreaItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            activity.coreAreaItems.add(items.get(i));
        }
        activity.coreAreaAdapter = new MediaChooseCoreAreaAdapter(activity, activity.coreAreaItems, R.layout.shop_list2_item);
        activity.coreAreaListView.setAdapter(activity.coreAreaAdapter);
        // setSelection moves the list to the stored row; the adapter is told separately which row
        // is selected.
        activity.coreAreaListView.setSelection(activity.coreAreaIndex);
        activity.coreAreaAdapter.setSelectedPosition(activity.coreAreaIndex);
        activity.coreAreaAdapter.notifyDataSetChanged();
        activity.coreAreaListView.setOnItemClickListener(new CoreAreaItemClickListener(this));
    }
}
