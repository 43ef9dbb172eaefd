/*
 * Handles a tap on a level-three row, the deepest level, so every tap here completes the choice:
 * the three ids go into the data fields, the row is highlighted and the panel hides. It reaches
 * the activity through three parent links (level two, level one, panel). It relies on
 * plateSelected2 and plateAdapter3, which CategoryLevelTwoClickListener sets before attaching this
 * listener.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

class CategoryLevelThreeClickListener implements AdapterView.OnItemClickListener {
    final CategoryLevelTwoClickListener parent;

    CategoryLevelThreeClickListener(CategoryLevelTwoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent2, View view, int position, long id) {
        // plateId1 and plateId2 are written again here because the earlier levels write them to
        // the fields only when they have no children.
        parent.parent.parent.activity.plateData1Text.setText(parent.parent.parent.activity.plateId1);
        parent.parent.parent.activity.plateData2Text.setText(parent.parent.parent.activity.plateId2);
        // position indexes plateSelected2, the filtered list behind list three, not the full
        // plateItems3.
        parent.parent.parent.activity.plateData3Text.setText(parent.parent.parent.activity.plateSelected2.get(position).getCat_id());
        parent.parent.parent.activity.plateName3 = parent.parent.parent.activity.plateSelected2.get(position).getCat_name();
        parent.parent.parent.activity.plateIndex3 = position;
        parent.parent.parent.activity.plateAdapter3.setSelectedPosition(parent.parent.parent.activity.plateIndex3);
        parent.parent.parent.activity.plateAdapter3.notifyDataSetChanged();
        // The label joins all three names, as plateName1>plateName2>plateName3.
        parent.parent.parent.activity.bankuaiText.setText(parent.parent.parent.activity.plateName1 + ">" + parent.parent.parent.activity.plateName2 + ">" + parent.parent.parent.activity.plateName3);
        parent.parent.parent.activity.addMediaPlateLayout.setVisibility(View.GONE);
        // Clears platePanelOpen so the next click on the panel reopens it.
        parent.parent.parent.activity.platePanelOpen = false;
    }
}
