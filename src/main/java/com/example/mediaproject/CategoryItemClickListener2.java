/*
 * Handles a tap on the second-level category list of the activity's plate picker. It records the
 * tapped entry's id and name, highlights the row, and builds the third-level list from the
 * plateItems3 entries whose up_cat_id matches the tapped cat_id. If there are children, the third
 * list is shown and a SubCategoryItemClickListener is chained to this listener. Otherwise the
 * choice ends at two levels: plateText and the moduleType fields are set and the picker is hidden.
 * The activity is reached through owner.outer.activity.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.adapter.MediaTypeAdapter;
import com.example.mediaproject.entity.MediaChooseType;

import java.util.ArrayList;

class CategoryItemClickListener2 implements AdapterView.OnItemClickListener {
    final OneChooseItemListener owner;

    CategoryItemClickListener2(OneChooseItemListener oneChooseItemListener) {
        this.owner = oneChooseItemListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes shownPlateItems2, which must be the same list plateAdapter2 shows; its
        // entries are ItemsEntity objects.
        owner.outer.activity.plateId2 = owner.outer.activity.shownPlateItems2.get(position).getCat_id();
        owner.outer.activity.selectedPlate2 = owner.outer.activity.shownPlateItems2.get(position).getCat_name();
        // Only a change of parent clears plateIndex3, so tapping the same row again keeps its
        // third-level highlight.
        if (owner.outer.activity.plateIndex2 != position) {
            owner.outer.activity.plateIndex3 = AdapterView.INVALID_POSITION;
        }
        owner.outer.activity.plateIndex2 = position;
        owner.outer.activity.plateAdapter2.setSelectedPosition(owner.outer.activity.plateIndex2);
        owner.outer.activity.plateAdapter2.notifyDataSetChanged();
        // A fresh list replaces the previous children, so no entries from an earlier parent carry
        // over.
        owner.outer.activity.shownPlateItems3 = new ArrayList<>();
        // Children are the entries in plateItems3 whose up_cat_id equals the clicked cat_id.
        // equals is called on up_cat_id, so it must not be null.
        for (int j = 0; j < owner.outer.activity.plateItems3.size(); j++) {
            MediaChooseType.DataEntity.ItemsEntity itemsEntity = owner.outer.activity.plateItems3.get(j);
            if (itemsEntity.getUp_cat_id().equals(owner.outer.activity.shownPlateItems2.get(position).getCat_id())) {
                owner.outer.activity.shownPlateItems3.add(itemsEntity);
            }
        }
        // An empty result means the tapped category has no children and is the final pick.
        if (owner.outer.activity.shownPlateItems3.size() != 0) {
            owner.outer.activity.plateList3.setVisibility(View.VISIBLE);
            // A new adapter is built on every tap instead of refilling the old one.
            owner.outer.activity.plateAdapter3 = new MediaTypeAdapter(owner.outer.activity, owner.outer.activity.shownPlateItems3, R.layout.shop_list2_item);
            owner.outer.activity.plateList3.setAdapter(owner.outer.activity.plateAdapter3);
            // plateIndex3 is cleared when the parent changes, so no row is highlighted under a new parent.
            owner.outer.activity.plateAdapter3.setSelectedPosition(owner.outer.activity.plateIndex3);
            owner.outer.activity.plateAdapter3.notifyDataSetChanged();
            // The new listener holds this one, so SubCategoryItemClickListener reaches the
            // activity as owner.owner.outer.activity.
            owner.outer.activity.plateList3.setOnItemClickListener(new SubCategoryItemClickListener(this));
        } else {
            // The two names are joined with '>', so names A and B give A>B.
            owner.outer.activity.plateText.setText(owner.outer.activity.selectedPlate1 + ">" + owner.outer.activity.selectedPlate2);
            owner.outer.activity.moduleType1 = owner.outer.activity.plateId1;
            owner.outer.activity.moduleType2 = owner.outer.activity.plateId2;
            // moduleType3 is emptied so that no third-level id from an earlier pick remains.
            owner.outer.activity.moduleType3 = "";
            owner.outer.activity.mediaPlateLayout.setVisibility(View.GONE);
        }
    }
}
