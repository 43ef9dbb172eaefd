/*
 * Handles a tap on the third-level category list, which ends a three-level choice. It sets
 * moduleType1 and moduleType2 from plateId1 and plateId2, and takes moduleType3 and plateName3
 * from the tapped row. It then highlights the row, writes the three names to plateText and hides
 * the plate picker.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.entity.MediaChooseType;

class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryItemClickListener2 owner;

    SubCategoryItemClickListener(CategoryItemClickListener2 categoryItemClickListener) {
        this.owner = categoryItemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.owner.outer.activity.moduleType1 = owner.owner.outer.activity.plateId1;
        owner.owner.outer.activity.moduleType2 = owner.owner.outer.activity.plateId2;
        // position indexes shownPlateItems3, the list bound to plateAdapter3.
        owner.owner.outer.activity.moduleType3 = owner.owner.outer.activity.shownPlateItems3.get(position).getCat_id();
        owner.owner.outer.activity.plateName3 = owner.owner.outer.activity.shownPlateItems3.get(position).getCat_name();
        // plateIndex3 keeps this highlight when CategoryItemClickListener2 is tapped again on the
        // same parent.
        owner.owner.outer.activity.plateIndex3 = position;
        owner.owner.outer.activity.plateAdapter3.setSelectedPosition(owner.owner.outer.activity.plateIndex3);
        owner.owner.outer.activity.plateAdapter3.notifyDataSetChanged();
        // The names are joined with '>', so A, B and C give A>B>C.
        owner.owner.outer.activity.plateText.setText(owner.owner.outer.activity.selectedPlate1 + ">" + owner.owner.outer.activity.selectedPlate2 + ">" + owner.owner.outer.activity.plateName3);
        owner.owner.outer.activity.mediaPlateLayout.setVisibility(View.GONE);
    }
}
