/*
 * Handles a tap on the second column of the region picker. It stores the tapped area's id and name
 * on MediaReviseDataActivity, which it reaches through owner.owner.owner. It highlights the row
 * and collects the cityItems3 entries whose up_area_id equals that id. If there are children, the
 * third column is shown and a StreetItemClickListener is chained. Otherwise the address text and
 * areaAttr fields are set from two levels and the picker closes.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.adapter.AreaAdapter;
import com.example.mediaproject.entity.MediaChooseCity;

import java.util.ArrayList;

class DistrictItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceItemClickListener owner;

    DistrictItemClickListener(ProvinceItemClickListener provinceItemClickListener) {
        this.owner = provinceItemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedDistrictId receives the area id, and areaAttr2 below copies it.
        this.owner.owner.owner.selectedDistrictId = this.owner.owner.owner.shownCityItems2.get(position).getArea_id();
        this.owner.owner.owner.selectedAreaName2 = this.owner.owner.owner.shownCityItems2.get(position).getArea_name();
        this.owner.owner.owner.cityIndex2 = position;
        this.owner.owner.owner.cityAdapter2.setSelectedPosition(this.owner.owner.owner.cityIndex2);
        this.owner.owner.owner.cityAdapter2.notifyDataSetChanged();
        // The list is rebuilt on each tap, so children of a previously tapped district do not
        // remain.
        this.owner.owner.owner.shownCityItems3 = new ArrayList<>();
        for (int j = 0; j < this.owner.owner.owner.cityItems3.size(); j++) {
            MediaChooseCity.DataEntity.ItemsEntity itemsEntity = this.owner.owner.owner.cityItems3.get(j);
            // getUp_area_id must not be null, because equals is called on it.
            if (itemsEntity.getUp_area_id().equals(this.owner.owner.owner.shownCityItems2.get(position).getArea_id())) {
                this.owner.owner.owner.shownCityItems3.add(itemsEntity);
            }
        }
        if (this.owner.owner.owner.shownCityItems3.size() != 0) {
            this.owner.owner.owner.cityList3.setVisibility(View.VISIBLE);
            this.owner.owner.owner.cityAdapter3 = new AreaAdapter(this.owner.owner.owner, this.owner.owner.owner.shownCityItems3, R.layout.shop_list2_item);
            this.owner.owner.owner.cityList3.setAdapter(this.owner.owner.owner.cityAdapter3);
            // The third column starts with no highlighted row, because its list is new.
            this.owner.owner.owner.cityAdapter3.setSelectedPosition(AdapterView.INVALID_POSITION);
            this.owner.owner.owner.cityAdapter3.notifyDataSetChanged();
            this.owner.owner.owner.cityList3.setOnItemClickListener(new StreetItemClickListener(this));
            // Returning here skips the two-level finish below; StreetItemClickListener completes
            // the address when a third-level row is tapped.
            return;
        }
        // The names are joined without a separator, so A and B give AB.
        this.owner.owner.owner.addressText.setText(this.owner.owner.owner.selectedAreaName1 + this.owner.owner.owner.selectedAreaName2);
        this.owner.owner.owner.areaAttr1 = this.owner.owner.owner.selectedCityId;
        this.owner.owner.owner.areaAttr2 = this.owner.owner.owner.selectedDistrictId;
        // areaAttr3 is emptied so that no third-level id from an earlier pick remains.
        this.owner.owner.owner.areaAttr3 = "";
        this.owner.owner.owner.cityLayout.setVisibility(View.GONE);
    }
}
