/*
 * Opens the media type picker: twochoose.txt is read through utils.readAsset and its data.items
 * array is split into mediaTypeParams for level 1 and plateParams for level 2, with consecutive
 * repeats dropped. The level-1 list is bound to mediaType01List with the last pick highlighted,
 * and TwoChooseItemListener builds the level-2 list from plateParams on a tap.
 */
package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.adapter.ChooseParemsAdapter;
import com.example.mediaproject.entity.ChooseParems;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class TwoChooseClickListener implements View.OnClickListener {

    final MediaReviseDataActivity activity;

    TwoChooseClickListener(MediaReviseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mediaTypeLayout.setVisibility(View.VISIBLE);
        // Both lists are replaced on each click, so reopening does not stack entries from earlier
        // parses.
        this.activity.mediaTypeParams = new ArrayList<ChooseParems>();
        this.activity.plateParams = new ArrayList<ChooseParems>();
        String jsonStr = this.activity.utils.readAsset("twochoose.txt", this.activity);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray items = jsonObject.getJSONObject("data").getJSONArray("items");
            this.activity.lastLevelOneId = null;
            this.activity.lastLevelTwoId = null;
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = (JSONObject) items.opt(i);
                // Each entry is built before its level is checked; ones at other levels are simply
                // not added.
                ChooseParems parem = new ChooseParems();
                parem.setCat_id(item.optString("cat_id"));
                parem.setCat_level(item.optString("cat_level"));
                // cat_name uses getString, so an item without it throws and ends the loop; entries
                // added before it are kept.
                parem.setCat_name(item.getString("cat_name"));
                parem.setUp_cat_id(item.optString("up_cat_id"));
                parem.setSort_no(item.optString("sort_no"));
                // Consecutive entries with the same cat_id are added only once
                if (item.optString("cat_level").equals("1")) {
                    // lastLevelOneId and lastLevelTwoId are reset before the loop, so comparison starts
                    // fresh on each parse. The two levels are tracked separately: level-1 A,
                    // level-2 x, level-1 A adds A only once. Entries of other levels are ignored.
                    if (!item.optString("cat_id").equals(this.activity.lastLevelOneId)) {
                        // Only neighbours collapse: level-1 ids A, B, A give three entries, while
                        // A, A, B give two.
                        this.activity.mediaTypeParams.add(parem);
                    }
                    // The id is remembered even when the entry was skipped.
                    this.activity.lastLevelOneId = item.optString("cat_id");
                } else if (item.optString("cat_level").equals("2")) {
                    if (!item.optString("cat_id").equals(this.activity.lastLevelTwoId)) {
                        this.activity.plateParams.add(parem);
                    }
                    this.activity.lastLevelTwoId = item.optString("cat_id");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is built even after a parse error, over whatever was added.
        this.activity.mediaTypeAdapter1 = new ChooseParemsAdapter(this.activity, this.activity.mediaTypeParams, R.layout.shop_list2_item);
        this.activity.mediaType01List.setAdapter(this.activity.mediaTypeAdapter1);
        // The first-level highlight is restored from styleIndex1.
        this.activity.mediaTypeAdapter1.setSelectedPosition(this.activity.styleIndex1);
        this.activity.mediaTypeAdapter1.notifyDataSetChanged();
        this.activity.mediaType01List.setOnItemClickListener(new TwoChooseItemListener(this));
    }
}
