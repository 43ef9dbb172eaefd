package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the last-level pick. It commits all three parts of the address and closes the city
 * panel.
 */
class SubAreaItemClickListener implements AdapterView.OnItemClickListener {
    final CityItemClickListener parent;

    SubAreaItemClickListener(CityItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent2, View view, int position, long id) {
        parent.parent.parent.activity.cityText.setText(parent.parent.parent.activity.cachedValueOne);
        parent.parent.parent.activity.districtText.setText(parent.parent.parent.activity.cachedValueTwo);
        parent.parent.parent.activity.cityDetailText.setText(parent.parent.parent.activity.areaItems.get(position).getArea_id());
        parent.parent.parent.activity.draftTextR = parent.parent.parent.activity.areaItems.get(position).getArea_name();
        parent.parent.parent.activity.indexO = position;
        parent.parent.parent.activity.subDistrictAdapter.setSelectedPosition(parent.parent.parent.activity.indexO);
        parent.parent.parent.activity.subDistrictAdapter.notifyDataSetChanged();
        // The address text joins all three names, draftTextP + draftTextQ + draftTextR.
        parent.parent.parent.activity.addressText.setText(parent.parent.parent.activity.draftTextP + parent.parent.parent.activity.draftTextQ + parent.parent.parent.activity.draftTextR);
        parent.parent.parent.activity.cityLayout.setVisibility(View.GONE);
        // Keeps flagThree matching the panel, which is now hidden.
        parent.parent.parent.activity.flagThree = false;
    }
}
