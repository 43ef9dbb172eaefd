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
        parent.parent.parent.parent.cityText.setText(parent.parent.parent.parent.cachedValueOne);
        parent.parent.parent.parent.districtText.setText(parent.parent.parent.parent.cachedValueTwo);
        parent.parent.parent.parent.cityDetailText.setText(parent.parent.parent.parent.areaItems.get(position).getArea_id());
        MediaAddActivity activity = parent.parent.parent.parent;
        activity.draftTextR = activity.areaItems.get(position).getArea_name();
        parent.parent.parent.parent.indexO = position;
        parent.parent.parent.parent.areaAdapter.setSelectedPosition(parent.parent.parent.parent.indexO);
        parent.parent.parent.parent.areaAdapter.notifyDataSetChanged();
        // The address text joins all three names, draftTextP + draftTextQ + draftTextR.
        parent.parent.parent.parent.addressText.setText(String.valueOf(parent.parent.parent.parent.draftTextP) + parent.parent.parent.parent.draftTextQ + parent.parent.parent.parent.draftTextR);
        parent.parent.parent.parent.cityLayout.setVisibility(View.GONE);
        // Keeps flagThree matching the panel, which is now hidden.
        parent.parent.parent.parent.flagThree = false;
    }
}
