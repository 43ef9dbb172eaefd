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
        this.activity.ll_coreregion_choose.setVisibility(View.VISIBLE);
        // The asset is parsed on every click. Its data and items must be present, because they are
        // dereferenced directly.
        String jsonStr = this.activity.readAssetUtf8("hexinquyuchoose.txt");
        this.activity.mediaChooseCoreArea = new Gson().fromJson(jsonStr, MediaChooseCoreArea.class);
        List<MediaChooseCoreArea.DataEntity.ItemsEntity> itemsList = this.activity.mediaChooseCoreArea.getData().getItems();
        // cityCore_list is a new list copied from the parsed items.
        this.activity.cityCore_list = new ArrayList<MediaChooseCoreArea.DataEntity.ItemsEntity>();
        for (int i = 0; i < itemsList.size(); i++) {
            this.activity.cityCore_list.add(itemsList.get(i));
        }
        this.activity.mcca = new MediaChooseCoreAreaAdapter(this.activity, this.activity.cityCore_list, R.layout.shop_list2_item);
        this.activity.coreregion.setAdapter(this.activity.mcca);
        // coreregion_position both scrolls to and highlights the row picked last time.
        this.activity.coreregion.setSelection(this.activity.coreregion_position);
        this.activity.mcca.setSelectedPosition(this.activity.coreregion_position);
        this.activity.mcca.notifyDataSetChanged();
        this.activity.coreregion.setOnItemClickListener(new CoreAreaItemListener(this));
    }
}
