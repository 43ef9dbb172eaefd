/*
 * Handles a tap on the third column of the region picker, which ends a three-level choice. It
 * copies the city and district ids into areaAttr1 and areaAttr2, and takes areaAttr3 and the third
 * name from the tapped row. It then highlights the row, writes the three names to addressText and
 * closes the picker. The activity is reached through owner.owner.owner.owner.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.entity.MediaChooseCity;

class StreetItemClickListener implements AdapterView.OnItemClickListener {
    final DistrictItemClickListener owner;

    StreetItemClickListener(DistrictItemClickListener districtItemClickListener) {
        this.owner = districtItemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.owner.owner.owner.owner.areaAttr1 = this.owner.owner.owner.owner.selectedCityId;
        this.owner.owner.owner.owner.areaAttr2 = this.owner.owner.owner.owner.selectedDistrictId;
        // position indexes shownCityItems3, the list that DistrictItemClickListener bound to
        // cityAdapter3.
        this.owner.owner.owner.owner.areaAttr3 = this.owner.owner.owner.owner.shownCityItems3.get(position).getArea_id();
        this.owner.owner.owner.owner.selectedAreaName3 = this.owner.owner.owner.owner.shownCityItems3.get(position).getArea_name();
        this.owner.owner.owner.owner.cityIndex3 = position;
        this.owner.owner.owner.owner.cityAdapter3.setSelectedPosition(this.owner.owner.owner.owner.cityIndex3);
        this.owner.owner.owner.owner.cityAdapter3.notifyDataSetChanged();
        // The names are joined without a separator, so A, B and C give ABC.
        this.owner.owner.owner.owner.addressText.setText(this.owner.owner.owner.owner.selectedAreaName1 + this.owner.owner.owner.owner.selectedAreaName2 + this.owner.owner.owner.owner.selectedAreaName3);
        this.owner.owner.owner.owner.cityLayout.setVisibility(View.GONE);
    }
}
