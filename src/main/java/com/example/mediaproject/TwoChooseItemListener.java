/*
 * Handles a first-level media type tap: it stores the row as styleIndex1, keeps its cat_id in
 * selectedStyle1 and its cat_name in selectedStyle2, and gathers the plateParams entries whose
 * up_cat_id is that cat_id. With children it shows them in mediaType02List for
 * TwoChooseSubItemListener; with none it commits the first level as mediaStyle1 and closes the
 * panel.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.adapter.ChooseParemsAdapter;
import com.example.mediaproject.entity.ChooseParems;

import java.util.ArrayList;

class TwoChooseItemListener implements AdapterView.OnItemClickListener {

    final TwoChooseClickListener outer;

    TwoChooseItemListener(TwoChooseClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.outer.activity.styleIndex1 = position;
        this.outer.activity.selectedStyle1 = this.outer.activity.mediaTypeParams.get(position).getCat_id();
        this.outer.activity.selectedStyle2 = this.outer.activity.mediaTypeParams.get(position).getCat_name();
        this.outer.activity.mediaTypeAdapter1.setSelectedPosition(position);
        this.outer.activity.mediaTypeAdapter1.notifyDataSetChanged();

        ArrayList<ChooseParems> children = new ArrayList<ChooseParems>();
        for (int j = 0; j < this.outer.activity.plateParams.size(); j++) {
            String upCatId = this.outer.activity.plateParams.get(j).getUp_cat_id();
            // styleIndex1 was just set to position, so this compares against the tapped row's
            // cat_id.
            if (this.outer.activity.mediaTypeParams.get(this.outer.activity.styleIndex1).getCat_id().equals(upCatId)) {
                children.add(this.outer.activity.plateParams.get(j));
            }
        }

        if (children.size() != 0) {
            // styleIndex2 is the remembered second-level row. It is reset to 0 only when it is not
            // smaller than the child count.
            if (children.size() <= this.outer.activity.styleIndex2) {
                // Example: styleIndex2 of 3 with two children becomes 0; with five children it
                // stays 3, so row 3 is highlighted under the new parent too.
                this.outer.activity.styleIndex2 = 0;
            }
            this.outer.activity.mediaType02List.setVisibility(View.VISIBLE);
            this.outer.activity.mediaTypeAdapter2 = new ChooseParemsAdapter(this.outer.activity, children, R.layout.shop_list2_item);
            this.outer.activity.mediaType02List.setAdapter(this.outer.activity.mediaTypeAdapter2);
            this.outer.activity.mediaTypeAdapter2.setSelectedPosition(this.outer.activity.styleIndex2);
            this.outer.activity.mediaTypeAdapter2.notifyDataSetChanged();
            // The listener gets this children list, the same one behind mediaTypeAdapter2, so a
            // tapped position picks the right child.
            this.outer.activity.mediaType02List.setOnItemClickListener(new TwoChooseSubItemListener(this, children));
        } else {
            this.outer.activity.mediaStyleText.setText(this.outer.activity.selectedStyle2);
            this.outer.activity.mediaStyle1 = this.outer.activity.selectedStyle1;
            // mediaStyle2 is emptied so a second-level choice made under another parent does not
            // remain.
            this.outer.activity.mediaStyle2 = "";
            this.outer.activity.mediaTypeLayout.setVisibility(View.GONE);
            this.outer.activity.mediaType02List.setVisibility(View.GONE);
        }
    }
}
