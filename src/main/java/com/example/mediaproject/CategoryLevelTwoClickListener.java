/*
 * Handles a tap on a level-two row: it stores the row's id and name, moves the highlight, and
 * filters plateItems3 to the items whose up_cat_id equals the tapped row's cat_id. If any match,
 * list three is filled and shown, and CategoryLevelThreeClickListener is attached. If none match,
 * the level-two pick is final: the label and ids are written and the panel closes. position refers
 * to plateSelected1, the filtered list built by CategoryLevelOneClickListener.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.adapter.MediaTypeAdapter;
import com.example.mediaproject.entity.MediaChooseType;

import java.util.ArrayList;

class CategoryLevelTwoClickListener implements AdapterView.OnItemClickListener {
    final CategoryLevelOneClickListener parent;

    CategoryLevelTwoClickListener(CategoryLevelOneClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent2, View view, int position, long id) {
        // The level-two id is kept in plateId2 and later written to plateData2Text.
        parent.parent.activity.plateId2 = parent.parent.activity.plateSelected1.get(position).getCat_id();
        parent.parent.activity.plateName2 = parent.parent.activity.plateSelected1.get(position).getCat_name();
        // Re-tapping the same row keeps the level-three highlight. A different row clears it,
        // because the old index belongs to another child list.
        if (parent.parent.activity.plateIndex2 != position) {
            parent.parent.activity.plateIndex3 = AdapterView.INVALID_POSITION;
        }
        parent.parent.activity.plateIndex2 = position;
        parent.parent.activity.plateAdapter2.setSelectedPosition(parent.parent.activity.plateIndex2);
        parent.parent.activity.plateAdapter2.notifyDataSetChanged();
        // Rebuilt on each tap, so the old child list is dropped; the adapter below wraps this new
        // object.
        parent.parent.activity.plateSelected2 = new ArrayList<>();
        for (int i = 0; i < parent.parent.activity.plateItems3.size(); i++) {
            MediaChooseType.DataEntity.ItemsEntity categoryItem = parent.parent.activity.plateItems3.get(i);
            if (categoryItem.getUp_cat_id().equals(parent.parent.activity.plateSelected1.get(position).getCat_id())) {
                parent.parent.activity.plateSelected2.add(categoryItem);
            }
        }
        if (parent.parent.activity.plateSelected2.size() != 0) {
            // List three stays hidden until there is something to show, since level one hid it
            // when this level opened.
            parent.parent.activity.mediaPlateListView3.setVisibility(View.VISIBLE);
            parent.parent.activity.plateAdapter3 = new MediaTypeAdapter(parent.parent.activity, parent.parent.activity.plateSelected2, R.layout.shop_list2_item);
            parent.parent.activity.mediaPlateListView3.setAdapter(parent.parent.activity.plateAdapter3);
            // plateIndex3 is cleared when the parent changes, so no row is highlighted under a new parent.
            parent.parent.activity.plateAdapter3.setSelectedPosition(parent.parent.activity.plateIndex3);
            parent.parent.activity.plateAdapter3.notifyDataSetChanged();
            parent.parent.activity.mediaPlateListView3.setOnItemClickListener(new CategoryLevelThreeClickListener(this));
            return;
        }
        // Final pick at level two: the label reads plateName1>plateName2, and the level-three id
        // is emptied so an older level-three choice does not linger.
        parent.parent.activity.bankuaiText.setText(parent.parent.activity.plateName1 + ">" + parent.parent.activity.plateName2);
        parent.parent.activity.plateData1Text.setText(parent.parent.activity.plateId1);
        parent.parent.activity.plateData2Text.setText(parent.parent.activity.plateId2);
        parent.parent.activity.plateData3Text.setText("");
        parent.parent.activity.addMediaPlateLayout.setVisibility(View.GONE);
        // Cleared so that the next tap on the panel reloads it.
        parent.parent.activity.platePanelOpen = false;
    }
}
