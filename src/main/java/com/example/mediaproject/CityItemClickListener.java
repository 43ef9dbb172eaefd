/*
 * Handles a tap on a district row in the city panel. It stores the district's id, name and
 * position, then filters subDistrictItems to those whose up_area_id equals the district's area_id.
 * If any match, a sub-area list is shown with no row selected, and SubAreaItemClickListener takes
 * the next tap. If none match, the district is the final pick: the address, id fields and open
 * flag are set and the panel closes. The activity is reached through CityProvinceClickListener and
 * its parent, which must have filled shownDistrictItems and districtAdapter first.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.adapter.AreaAdapter;
import com.example.mediaproject.entity.MediaChooseCity;

import java.util.ArrayList;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityProvinceClickListener parent;

    CityItemClickListener(CityProvinceClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent2, View view, int position, long id) {
        // position indexes shownDistrictItems, the district list currently on screen.
        parent.parent.activity.districtId = parent.parent.activity.shownDistrictItems.get(position).getArea_id();
        parent.parent.activity.districtName = parent.parent.activity.shownDistrictItems.get(position).getArea_name();
        parent.parent.activity.districtIndex = position;
        parent.parent.activity.districtAdapter.setSelectedPosition(parent.parent.activity.districtIndex);
        parent.parent.activity.districtAdapter.notifyDataSetChanged();
        parent.parent.activity.shownSubDistrictItems = new ArrayList<>();
        for (int i = 0; i < parent.parent.activity.subDistrictItems.size(); i++) {
            MediaChooseCity.DataEntity.ItemsEntity subarea = parent.parent.activity.subDistrictItems.get(i);
            // For example, a district with area_id 12 keeps only the sub-areas whose up_area_id is
            // 12.
            if (subarea.getUp_area_id().equals(parent.parent.activity.shownDistrictItems.get(position).getArea_id())) {
                parent.parent.activity.shownSubDistrictItems.add(subarea);
            }
        }
        if (parent.parent.activity.shownSubDistrictItems.size() != 0) {
            parent.parent.activity.subDistrictList.setVisibility(View.VISIBLE);
            // A fresh adapter is built because shownSubDistrictItems now holds a different list object.
            parent.parent.activity.subDistrictAdapter = new AreaAdapter(parent.parent.activity, parent.parent.activity.shownSubDistrictItems, R.layout.shop_list2_item);
            parent.parent.activity.subDistrictList.setAdapter(parent.parent.activity.subDistrictAdapter);
            // subDistrictIndex is reset, so no sub-area is highlighted in the new list.
            parent.parent.activity.subDistrictIndex = AdapterView.INVALID_POSITION;
            parent.parent.activity.subDistrictAdapter.setSelectedPosition(parent.parent.activity.subDistrictIndex);
            parent.parent.activity.subDistrictAdapter.notifyDataSetChanged();
            parent.parent.activity.subDistrictList.setOnItemClickListener(new SubAreaItemClickListener(this));
        } else {
            // With no sub-areas, the address is cityName followed directly by districtName with no
            // separator. The detail id is emptied so that an older sub-area id does not remain.
            parent.parent.activity.addressText.setText(parent.parent.activity.cityName + parent.parent.activity.districtName);
            parent.parent.activity.cityDetailText.setText("");
            parent.parent.activity.cityText.setText(parent.parent.activity.cityId);
            parent.parent.activity.districtText.setText(parent.parent.activity.districtId);
            parent.parent.activity.cityLayout.setVisibility(View.GONE);
            // Cleared so the open flag matches the hidden layout.
            parent.parent.activity.cityPanelOpen = false;
        }
    }
}
