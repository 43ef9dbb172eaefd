/*
 * Opens the industry picker on MyNeedActivity. It shows the picker layout, rebuilds industryItems
 * from the industrychoose.txt asset parsed with Gson, and binds a new IndustryTypeAdapter to
 * industryList. The stored industryIndex is scrolled to and highlighted, and a
 * MyNeedIndustryItemClickListener handles the row the user then picks.
 */
package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.adapter.IndustryTypeAdapter;
import com.example.mediaproject.entity.MediaChooseIndustrytype;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class MyNeedIndustryClickListener implements View.OnClickListener {
    final MyNeedActivity activity;

    MyNeedIndustryClickListener(MyNeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.industryLayout.setVisibility(View.VISIBLE);
        // A fresh list on every click means reopening the picker never stacks a second copy of the
        // asset items.
        activity.industryItems = new ArrayList<MediaChooseIndustrytype.DataEntity.ItemsEntity>();
        String json = activity.helper.readAsset("industrychoose.txt", activity);
        Gson gson = new Gson();
        MediaChooseIndustrytype industrytype = gson.fromJson(json, MediaChooseIndustrytype.class);
        List<MediaChooseIndustrytype.DataEntity.ItemsEntity> list = industrytype.getData().getItems();
        for (int i = 0; i < list.size(); i++) {
            activity.industryItems.add(list.get(i));
        }
        activity.industryAdapter = new IndustryTypeAdapter(activity,activity.industryItems, R.layout.shop_list2_item);
        activity.industryList.setAdapter(activity.industryAdapter);

        // industryIndex keeps the last pick across opens, so the list scrolls to it and highlights
        // it again.
        activity.industryList.setSelection(activity.industryIndex);
        activity.industryAdapter.setSelectedPosition(activity.industryIndex);
        activity.industryAdapter.notifyDataSetChanged();

        // The item listener gets this listener, not the activity, and reaches the activity through
        // its activity field.
        activity.industryList.setOnItemClickListener(new MyNeedIndustryItemClickListener(this));
    }
}
