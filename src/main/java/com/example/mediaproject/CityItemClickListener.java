package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.adapter.AreaAdapter;
import com.example.mediaproject.entity.MediaChooseCity;

import java.util.ArrayList;

/**
 * Handles a pick in the second-level area list. It either opens a third list of sub-areas under
 * the pick, or commits the address and closes the panel when the pick has no children.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityProvinceClickListener parent;

    CityItemClickListener(CityProvinceClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent2, View view, int position, long id) {
        MediaAddActivity activity = parent.parent.parent;
        // The area id is kept here and is later shown in districtText.
        activity.cachedValueTwo = activity.streetItems.get(position).getArea_id();
        MediaAddActivity activity2 = parent.parent.parent;
        activity2.draftTextQ = activity2.streetItems.get(position).getArea_name();
        MediaAddActivity activity3 = parent.parent.parent;
        activity3.indexN = position;
        // Moves the highlight to the new pick. The adapter only redraws after the notify that
        // follows.
        activity3.palveAdapter.setSelectedPosition(parent.parent.parent.indexN);
        parent.parent.parent.palveAdapter.notifyDataSetChanged();
        // Rebuilt on every pick, so sub-areas left over from an earlier street never carry into
        // the new list.
        parent.parent.parent.areaItems = new ArrayList<>();
        for (int i = 0; i < parent.parent.parent.subDistrictItems.size(); i++) {
            MediaChooseCity.DataEntity.ItemsEntity subarea = parent.parent.parent.subDistrictItems.get(i);
            // A sub-area belongs to the pick when its up_area_id equals the picked area_id.
            if (subarea.getUp_area_id().equals(parent.parent.parent.streetItems.get(position).getArea_id())) {
                parent.parent.parent.areaItems.add(subarea);
            }
        }
        if (parent.parent.parent.areaItems.size() != 0) {
            parent.parent.parent.subDistrictList.setVisibility(View.VISIBLE);
            // A fresh adapter is built because areaItems now holds a different list object.
            parent.parent.parent.areaAdapter = new AreaAdapter(parent.parent.parent, parent.parent.parent.areaItems, R.layout.shop_list2_item);
            parent.parent.parent.subDistrictList.setAdapter(parent.parent.parent.areaAdapter);
            // indexO still holds the position chosen under the previous street, so that row is
            // highlighted again.
            parent.parent.parent.areaAdapter.setSelectedPosition(parent.parent.parent.indexO);
            parent.parent.parent.areaAdapter.notifyDataSetChanged();
            parent.parent.parent.subDistrictList.setOnItemClickListener(new SubAreaItemClickListener(this));
        } else {
            parent.parent.parent.addressText.setText(String.valueOf(parent.parent.parent.draftTextP) + parent.parent.parent.draftTextQ);
            parent.parent.parent.cityDetailText.setText("");
            parent.parent.parent.cityText.setText(parent.parent.parent.cachedValueOne);
            parent.parent.parent.districtText.setText(parent.parent.parent.cachedValueTwo);
            parent.parent.parent.cityLayout.setVisibility(View.GONE);
            parent.parent.parent.flagThree = false;
        }
    }
}
