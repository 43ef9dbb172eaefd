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
        this.activity.ll_mediaplate_choose.setVisibility(View.VISIBLE);
        // All three level lists are rebuilt on each click, so entries never accumulate across
        // openings.
        this.activity.mediaclass_list = new ArrayList<MediaChooseType.DataEntity.ItemsEntity>();
        this.activity.mediaclass_second_list = new ArrayList<MediaChooseType.DataEntity.ItemsEntity>();
        this.activity.cat_id_list = new ArrayList<MediaChooseType.DataEntity.ItemsEntity>();
        String jsonStr = this.activity.readAssetUtf8Lower("onechoose.txt");
        // Every item needs a non-null cat_level. Entries with levels other than 1 to 3 are
        // dropped.
        this.activity.mediaChooseType = new Gson().fromJson(jsonStr, MediaChooseType.class);
        List<MediaChooseType.DataEntity.ItemsEntity> itemsList = this.activity.mediaChooseType.getData().getItems();
        // Items are split by their category level
        for (int i = 0; i < itemsList.size(); i++) {
            MediaChooseType.DataEntity.ItemsEntity item = itemsList.get(i);
            if (item.getCat_level().equals("1")) {
                this.activity.mediaclass_list.add(item);
            } else if (item.getCat_level().equals("2")) {
                this.activity.mediaclass_second_list.add(item);
            } else if (item.getCat_level().equals("3")) {
                this.activity.cat_id_list.add(item);
            }
        }
        this.activity.mca = new MediaTypeAdapter(this.activity, this.activity.mediaclass_list, R.layout.shop_list2_item);
        this.activity.mediaplate.setAdapter(this.activity.mca);
        // The first-level highlight is restored from date.
        this.activity.mca.setSelectedPosition(this.activity.date);
        this.activity.mca.notifyDataSetChanged();
        this.activity.mediaplate.setOnItemClickListener(new OneChooseItemListener(this));
    }
}
