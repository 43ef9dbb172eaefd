/*
 * Opens the region picker of MediaReviseDataActivity and fills its first column. It sorts every
 * item of mediaChooseCity into three lists by area_level "2", "3" and "4", and shows level 2 in
 * cityList1. It then chains a ProvinceItemClickListener, which narrows the later columns from the
 * other two lists.
 */
package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.adapter.AreaAdapter;
import com.example.mediaproject.entity.MediaChooseCity;

import java.util.ArrayList;
import java.util.List;

class CityRegionClickListener implements View.OnClickListener {
    final MediaReviseDataActivity owner;

    CityRegionClickListener(MediaReviseDataActivity mediaReviseDataActivity) {
        this.owner = mediaReviseDataActivity;
    }

    @Override
    public void onClick(View v) {
        MediaChooseCity.DataEntity.ItemsEntity itemsEntity;
        this.owner.cityLayout.setVisibility(View.VISIBLE);
        // The three lists are rebuilt on every open, so repeated opens do not duplicate entries.
        this.owner.cityItems1 = new ArrayList<>();
        this.owner.cityItems2 = new ArrayList<>();
        this.owner.cityItems3 = new ArrayList<>();
        List<MediaChooseCity.DataEntity.ItemsEntity> items = this.owner.mediaChooseCity.getData().getItems();
        for (int i = 0; i < items.size(); i++) {
            itemsEntity = items.get(i);
            // Items with any other area_level are dropped; getArea_level must not return null,
            // because equals is called on it.
            if (itemsEntity.getArea_level().equals("2")) {
                this.owner.cityItems1.add(itemsEntity);
            } else if (itemsEntity.getArea_level().equals("3")) {
                this.owner.cityItems2.add(itemsEntity);
            } else if (itemsEntity.getArea_level().equals("4")) {
                this.owner.cityItems3.add(itemsEntity);
            }
        }
        this.owner.cityAdapter1 = new AreaAdapter(this.owner, this.owner.cityItems1, R.layout.shop_list2_item);
        this.owner.cityList1.setAdapter(this.owner.cityAdapter1);
        // cityIndex1 marks the row picked on an earlier open.
        this.owner.cityAdapter1.setSelectedPosition(this.owner.cityIndex1);
        this.owner.cityAdapter1.notifyDataSetChanged();
        // The chained listener holds this one, so ProvinceItemClickListener reaches the activity
        // as owner.owner.
        this.owner.cityList1.setOnItemClickListener(new ProvinceItemClickListener(this));
    }
}
