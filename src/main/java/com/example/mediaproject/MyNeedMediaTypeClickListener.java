/*
 * Opens the media type picker on MyNeedActivity. It shows mediaTypeLayout, refills mediaTypeItems
 * from the mediatypechoose.txt asset parsed with Gson, and binds a new MediaMedtypeAdapter to
 * mediaTypeList. It then scrolls to and highlights mediaTypeIndex, and leaves row picks to a
 * MyNeedMediaTypeItemClickListener.
 */
package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.adapter.MediaMedtypeAdapter;
import com.example.mediaproject.entity.MediaChooseMedtype;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class MyNeedMediaTypeClickListener implements View.OnClickListener {
    final MyNeedActivity activity;

    MyNeedMediaTypeClickListener(MyNeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mediaTypeLayout.setVisibility(View.VISIBLE);
        // Replaced on each click, so repeated opens show the asset items once instead of appending
        // them again.
        activity.mediaTypeItems = new ArrayList<MediaChooseMedtype.DataEntity.ItemsEntity>();
        String json = activity.helper.readAsset("mediatypechoose.txt", activity);
        Gson gson = new Gson();
        MediaChooseMedtype mediatype = gson.fromJson(json, MediaChooseMedtype.class);
        List<MediaChooseMedtype.DataEntity.ItemsEntity> list = mediatype.getData().getItems();
        for (int i = 0; i < list.size(); i++) {
            activity.mediaTypeItems.add(list.get(i));
        }
        activity.mediaTypeAdapter = new MediaMedtypeAdapter(activity,activity.mediaTypeItems, R.layout.shop_list2_item);
        activity.mediaTypeList.setAdapter(activity.mediaTypeAdapter);
        // mediaTypeIndex is the previous pick, so reopening the picker lands on and marks the same
        // row.
        activity.mediaTypeList.setSelection(activity.mediaTypeIndex);
        activity.mediaTypeAdapter.setSelectedPosition(activity.mediaTypeIndex);
        activity.mediaTypeAdapter.notifyDataSetChanged();
        activity.mediaTypeList.setOnItemClickListener(new MyNeedMediaTypeItemClickListener(this));
    }
}
