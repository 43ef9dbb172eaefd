/*
 * Handles a tap on a sub-area row, the last level of the city panel, so every tap completes the
 * address. The city and district ids are written, the sub-area's id goes to cityDetailText, the
 * row is highlighted and the panel closes. position indexes shownSubDistrictItems, which
 * CityItemClickListener built for the district this list shows.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

class SubAreaItemClickListener implements AdapterView.OnItemClickListener {
    final CityItemClickListener parent;

    SubAreaItemClickListener(CityItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent2, View view, int position, long id) {
        // The city and district ids are written here because CityItemClickListener writes them
        // only when a district has no sub-areas.
        parent.parent.parent.activity.cityText.setText(parent.parent.parent.activity.cityId);
        parent.parent.parent.activity.districtText.setText(parent.parent.parent.activity.districtId);
        parent.parent.parent.activity.cityDetailText.setText(parent.parent.parent.activity.shownSubDistrictItems.get(position).getArea_id());
        parent.parent.parent.activity.subDistrictName = parent.parent.parent.activity.shownSubDistrictItems.get(position).getArea_name();
        parent.parent.parent.activity.subDistrictIndex = position;
        parent.parent.parent.activity.subDistrictAdapter.setSelectedPosition(parent.parent.parent.activity.subDistrictIndex);
        parent.parent.parent.activity.subDistrictAdapter.notifyDataSetChanged();
        // The address text joins all three names, cityName + districtName + subDistrictName.
        parent.parent.parent.activity.addressText.setText(parent.parent.parent.activity.cityName + parent.parent.parent.activity.districtName + parent.parent.parent.activity.subDistrictName);
        parent.parent.parent.activity.cityLayout.setVisibility(View.GONE);
        // Keeps cityPanelOpen matching the panel, which is now hidden.
        parent.parent.parent.activity.cityPanelOpen = false;
    }
}
