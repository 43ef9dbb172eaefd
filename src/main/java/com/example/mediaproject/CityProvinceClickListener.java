/*
 * Handles a click on a row of the city list. It shows the district list and stores the row's id,
 * name and index on the activity. It then fills shownDistrictItems with only the districts whose
 * parent id is that city's id, binds them to a fresh adapter and sets CityItemClickListener for
 * district clicks.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.adapter.AreaAdapter;
import com.example.mediaproject.entity.MediaChooseCity;

import java.util.ArrayList;

// 省级地区
class CityProvinceClickListener implements AdapterView.OnItemClickListener {

    final CityPickerOpenListener parent;

    CityProvinceClickListener(CityPickerOpenListener p) {
        parent = p;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, final int index, long arg3) {
        parent.activity.districtList.setVisibility(View.VISIBLE);
        // Hides any sub-district list left over from an earlier district choice.
        parent.activity.subDistrictList.setVisibility(View.GONE);
        parent.activity.cityId = parent.activity.cityItems.get(index).getArea_id();
        parent.activity.cityName = parent.activity.cityItems.get(index).getArea_name();
        parent.activity.cityIndex = index;
        parent.activity.cityAdapter.setSelectedPosition(parent.activity.cityIndex);
        parent.activity.cityAdapter.notifyDataSetChanged();
        parent.activity.shownDistrictItems = new ArrayList<>();
        // For a city whose area_id is "10", only districts with up_area_id "10" are kept.
        for (int i = 0; i < parent.activity.districtItems.size(); i++) {
            MediaChooseCity.DataEntity.ItemsEntity entity = parent.activity.districtItems.get(i);
            if (entity.getUp_area_id().equals(parent.activity.cityItems.get(index).getArea_id())) {
                parent.activity.shownDistrictItems.add(entity);
            }
        }
        parent.activity.districtAdapter = new AreaAdapter(parent.activity, parent.activity.shownDistrictItems, R.layout.shop_list2_item);
        parent.activity.districtList.setAdapter(parent.activity.districtAdapter);
        // districtIndex is reset here, so no district is highlighted in the new list.
        parent.activity.districtIndex = AdapterView.INVALID_POSITION;
        parent.activity.districtAdapter.setSelectedPosition(parent.activity.districtIndex);
        parent.activity.districtAdapter.notifyDataSetChanged();
        parent.activity.districtList.setOnItemClickListener(new CityItemClickListener(this));
    }
}
