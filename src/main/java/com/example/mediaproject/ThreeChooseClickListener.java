/*
 * Opens the sell-state picker: threechoose.txt is read through utils.readAsset, its data.items
 * array is turned into MediaState objects, and a new MediaStateAdapter over them is bound to
 * sellStateList. ThreeChooseItemListener handles a tap using the same list.
 */
package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.adapter.MediaStateAdapter;
import com.example.mediaproject.entity.MediaState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ThreeChooseClickListener implements View.OnClickListener {

    final MediaReviseDataActivity activity;

    ThreeChooseClickListener(MediaReviseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mediaStateLayout.setVisibility(View.VISIBLE);
        ArrayList<MediaState> states = new ArrayList<MediaState>();
        // The asset is re-read on every click, and sellStateAdapter is replaced with a fresh adapter.
        String jsonStr = this.activity.utils.readAsset("threechoose.txt", this.activity);
        // On a JSON error the exception is only printed; states keeps the entries parsed before
        // it, possibly none, and the panel still opens with them.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray items = jsonObject.getJSONObject("data").getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                // A non-object element makes the cast throw, which ends the loop through the catch
                // below.
                JSONObject item = (JSONObject) items.opt(i);
                MediaState state = new MediaState();
                // optString yields "" for a missing key, so an item without para_value still gets
                // a row.
                state.setPara_key(item.optString("para_key"));
                state.setPara_value(item.optString("para_value"));
                state.setSort_no(item.optString("sort_no"));
                states.add(state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.sellStateAdapter = new MediaStateAdapter(this.activity, states, R.layout.shop_list2_item);
        this.activity.sellStateList.setAdapter(this.activity.sellStateAdapter);
        this.activity.sellStateAdapter.notifyDataSetChanged();
        // The listener receives the same list as sellStateAdapter, so a tapped position maps to the right
        // entry.
        this.activity.sellStateList.setOnItemClickListener(new ThreeChooseItemListener(this, states));
    }
}
