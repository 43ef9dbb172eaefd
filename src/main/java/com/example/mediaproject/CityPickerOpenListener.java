/*
 * On the first click, shows the city panel and splits every item of the parsed chosenCity tree
 * into city, district and sub-district lists by area_level. It then binds the city list to an
 * adapter, restores the highlighted row and sets CityProvinceClickListener to handle row clicks.
 * chosenCity must already be loaded before this click.
 */
package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.adapter.AreaAdapter;
import com.example.mediaproject.entity.MediaChooseCity;

import java.util.ArrayList;
import java.util.List;

// 城市列表打开监听
class CityPickerOpenListener implements View.OnClickListener {

    final MediaAddActivity activity;

    CityPickerOpenListener(MediaAddActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // cityPanelOpen makes the lists build only on the first open. Later clicks do nothing here.
        if (!activity.cityPanelOpen) {
            activity.cityLayout.setVisibility(View.VISIBLE);
            activity.cityPanelOpen = true;
            activity.cityItems = new ArrayList<>();
            activity.districtItems = new ArrayList<>();
            activity.subDistrictItems = new ArrayList<>();
            // This needs chosenCity to be non-null, so the city JSON has to be parsed before the
            // first click.
            List<MediaChooseCity.DataEntity.ItemsEntity> list = activity.chosenCity.getData().getItems();
            for (int i = 0; i < list.size(); i++) {
                MediaChooseCity.DataEntity.ItemsEntity item = list.get(i);
                // Levels are compared as strings. "2" goes to cities, "3" to districts and "4" to
                // sub-districts. Any other level, such as "1", is kept in no list.
                if (item.getArea_level().equals("2")) {
                    activity.cityItems.add(item);
                } else if (item.getArea_level().equals("3")) {
                    activity.districtItems.add(item);
                } else if (item.getArea_level().equals("4")) {
                    activity.subDistrictItems.add(item);
                }
            }
            activity.cityAdapter = new AreaAdapter(activity, activity.cityItems, R.layout.shop_list2_item);
            activity.cityList.setAdapter(activity.cityAdapter);
            // cityIndex restores the previously chosen city row.
            activity.cityAdapter.setSelectedPosition(activity.cityIndex);
            activity.cityAdapter.notifyDataSetChanged();
            activity.cityList.setOnItemClickListener(new CityProvinceClickListener(this));
        }
    }
}
