/*
 * Handles a tap on the first column of the region picker. It records the area's id and name on
 * MediaReviseDataActivity and highlights the row. It then fills the second column with the
 * cityItems2 entries whose up_area_id matches, clears that column's selection and chains a
 * DistrictItemClickListener.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.adapter.AreaAdapter;
import com.example.mediaproject.entity.MediaChooseCity;

import java.util.ArrayList;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final CityRegionClickListener owner;

    ProvinceItemClickListener(CityRegionClickListener cityRegionClickListener) {
        this.owner = cityRegionClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.owner.owner.cityList2.setVisibility(View.VISIBLE);
        // The third column is hidden because a new first-level pick makes any shown third-level
        // list stale.
        this.owner.owner.cityList3.setVisibility(View.GONE);
        this.owner.owner.selectedCityId = this.owner.owner.cityItems1.get(position).getArea_id();
        this.owner.owner.selectedAreaName1 = this.owner.owner.cityItems1.get(position).getArea_name();
        // cityIndex1 persists on the activity, so CityRegionClickListener highlights this row
        // again on the next open.
        this.owner.owner.cityIndex1 = position;
        this.owner.owner.cityAdapter1.setSelectedPosition(this.owner.owner.cityIndex1);
        this.owner.owner.cityAdapter1.notifyDataSetChanged();
        // A new shownCityItems2 is built each time from cityItems2 entries whose up_area_id equals the
        // picked area_id.
        this.owner.owner.shownCityItems2 = new ArrayList<>();
        for (int j = 0; j < this.owner.owner.cityItems2.size(); j++) {
            MediaChooseCity.DataEntity.ItemsEntity itemsEntity = this.owner.owner.cityItems2.get(j);
            // getUp_area_id must not be null, because equals is called on it.
            if (itemsEntity.getUp_area_id().equals(this.owner.owner.cityItems1.get(position).getArea_id())) {
                this.owner.owner.shownCityItems2.add(itemsEntity);
            }
        }
        // An empty match list still gets an adapter, which shows an empty second column.
        this.owner.owner.cityAdapter2 = new AreaAdapter(this.owner.owner, this.owner.owner.shownCityItems2, R.layout.shop_list2_item);
        this.owner.owner.cityList2.setAdapter(this.owner.owner.cityAdapter2);
        // cityIndex2 is cleared because the new list has no pick yet.
        this.owner.owner.cityIndex2 = AdapterView.INVALID_POSITION;
        this.owner.owner.cityAdapter2.setSelectedPosition(this.owner.owner.cityIndex2);
        this.owner.owner.cityAdapter2.notifyDataSetChanged();
        // The new listener holds this one, so DistrictItemClickListener reaches the activity as
        // owner.owner.owner.
        this.owner.owner.cityList2.setOnItemClickListener(new DistrictItemClickListener(this));
    }
}
