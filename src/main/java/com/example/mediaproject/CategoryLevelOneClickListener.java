/*
 * Handles a tap on a level-one category row: it records the row's id, name and position, then
 * collects from plateItems2 the level-two items whose up_cat_id equals that id. If any match, they
 * fill the second list through a fresh adapter, and CategoryLevelTwoClickListener takes the next
 * tap. If none match, the level-one pick is final: the label and id fields are written, the deeper
 * ids are emptied and the panel closes. All state is kept on the activity, reached through the
 * CategoryPanelClickListener that built this listener.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.adapter.MediaTypeAdapter;
import com.example.mediaproject.entity.MediaChooseType;

import java.util.ArrayList;

class CategoryLevelOneClickListener implements AdapterView.OnItemClickListener {
    final CategoryPanelClickListener parent;

    CategoryLevelOneClickListener(CategoryPanelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent2, View view, int position, long id) {
        // List three is hidden first, so a third level left over from an earlier pick does not
        // stay on screen under a new parent.
        parent.activity.mediaPlateListView2.setVisibility(View.VISIBLE);
        parent.activity.mediaPlateListView3.setVisibility(View.GONE);
        parent.activity.plateId1 = parent.activity.plateItems1.get(position).getCat_id();
        parent.activity.plateName1 = parent.activity.plateItems1.get(position).getCat_name();
        // Tapping the same row again keeps plateIndex2, so its level-two highlight survives.
        // Moving from row 0 to row 2 resets it.
        if (parent.activity.plateIndex1 != position) {
            parent.activity.plateIndex2 = AdapterView.INVALID_POSITION;
        }
        parent.activity.plateIndex1 = position;
        parent.activity.plateAdapter1.setSelectedPosition(parent.activity.plateIndex1);
        parent.activity.plateAdapter1.notifyDataSetChanged();
        // A new list object is made on each tap, so the adapter built below never holds rows from
        // the previous parent.
        parent.activity.plateSelected1 = new ArrayList<>();
        for (int i = 0; i < parent.activity.plateItems2.size(); i++) {
            MediaChooseType.DataEntity.ItemsEntity categoryItem = parent.activity.plateItems2.get(i);
            if (categoryItem.getUp_cat_id().equals(parent.activity.plateItems1.get(position).getCat_id())) {
                parent.activity.plateSelected1.add(categoryItem);
            }
        }
        if (parent.activity.plateSelected1.size() != 0) {
            parent.activity.plateAdapter2 = new MediaTypeAdapter(parent.activity, parent.activity.plateSelected1, R.layout.shop_list2_item);
            parent.activity.mediaPlateListView2.setAdapter(parent.activity.plateAdapter2);
            // plateIndex2 is cleared when the parent changes, so no row is highlighted under a new parent.
            parent.activity.plateAdapter2.setSelectedPosition(parent.activity.plateIndex2);
            parent.activity.plateAdapter2.notifyDataSetChanged();
            // The level-two listener keeps this one as its parent, so it can reach the activity as
            // parent.parent.activity.
            parent.activity.mediaPlateListView2.setOnItemClickListener(new CategoryLevelTwoClickListener(this));
            return;
        }
        // With no children the choice ends here: the label shows only plateName1, and the
        // level-two and level-three id fields are emptied.
        parent.activity.bankuaiText.setText(parent.activity.plateName1);
        parent.activity.plateData1Text.setText(parent.activity.plateId1);
        parent.activity.plateData3Text.setText("");
        parent.activity.plateData2Text.setText("");
        parent.activity.mediaPlateListView2.setVisibility(View.GONE);
        parent.activity.addMediaPlateLayout.setVisibility(View.GONE);
        // Cleared so that the next tap on the panel reloads and reopens it.
        parent.activity.platePanelOpen = false;
    }
}
