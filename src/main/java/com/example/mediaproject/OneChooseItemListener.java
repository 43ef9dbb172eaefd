/*
 * Handles a first-level plate tap: it records the picked id and name, highlights the row, and
 * collects the plateItems2 entries whose up_cat_id equals the picked cat_id. With children it
 * shows them in plateList2 for CategoryItemClickListener2; without, it commits the first level as
 * the final plate and closes the panel.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.adapter.MediaTypeAdapter;
import com.example.mediaproject.entity.MediaChooseType;

import java.util.ArrayList;

class OneChooseItemListener implements AdapterView.OnItemClickListener {

    final OneChooseClickListener outer;

    OneChooseItemListener(OneChooseClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.outer.activity.plateList2.setVisibility(View.VISIBLE);
        // plateList3 is hidden on every first-level tap, whether or not children follow.
        this.outer.activity.plateList3.setVisibility(View.GONE);
        // plateId1 takes the picked cat_id and selectedPlate1 takes its cat_name. Both
        // are used if no children follow.
        this.outer.activity.plateId1 = this.outer.activity.plateItems1.get(position).getCat_id();
        this.outer.activity.selectedPlate1 = this.outer.activity.plateItems1.get(position).getCat_name();
        // With plateIndex1 at 2, tapping row 2 again keeps plateIndex2, while tapping row 0 sets
        // it to INVALID_POSITION, which is -1.
        if (this.outer.activity.plateIndex1 != position) {
            this.outer.activity.plateIndex2 = AdapterView.INVALID_POSITION;
        }
        this.outer.activity.plateIndex1 = position;
        this.outer.activity.plateAdapter1.setSelectedPosition(this.outer.activity.plateIndex1);
        this.outer.activity.plateAdapter1.notifyDataSetChanged();
        // A new list per tap, so children of an earlier parent are not kept.
        this.outer.activity.shownPlateItems2 = new ArrayList<MediaChooseType.DataEntity.ItemsEntity>();
        for (int j = 0; j < this.outer.activity.plateItems2.size(); j++) {
            MediaChooseType.DataEntity.ItemsEntity type = this.outer.activity.plateItems2.get(j);
            // For a picked cat_id of "5", only level-2 items with up_cat_id "5" are shown;
            // up_cat_id must not be null.
            if (type.getUp_cat_id().equals(this.outer.activity.plateItems1.get(position).getCat_id())) {
                this.outer.activity.shownPlateItems2.add(type);
            }
        }
        if (this.outer.activity.shownPlateItems2.size() != 0) {
            this.outer.activity.plateAdapter2 = new MediaTypeAdapter(this.outer.activity, this.outer.activity.shownPlateItems2, R.layout.shop_list2_item);
            this.outer.activity.plateList2.setAdapter(this.outer.activity.plateAdapter2);
            // plateIndex2 is cleared when the parent changes, so no row is highlighted under a new parent.
            this.outer.activity.plateAdapter2.setSelectedPosition(this.outer.activity.plateIndex2);
            this.outer.activity.plateAdapter2.notifyDataSetChanged();
            this.outer.activity.plateList2.setOnItemClickListener(new CategoryItemClickListener2(this));
        } else {
            this.outer.activity.plateText.setText(this.outer.activity.selectedPlate1);
            // The deeper module types are emptied so no second- or third-level choice from an
            // earlier pick stays with the new first-level one.
            this.outer.activity.moduleType1 = this.outer.activity.plateId1;
            this.outer.activity.moduleType2 = "";
            this.outer.activity.moduleType3 = "";
            this.outer.activity.plateList2.setVisibility(View.GONE);
            this.outer.activity.mediaPlateLayout.setVisibility(View.GONE);
        }
    }
}
