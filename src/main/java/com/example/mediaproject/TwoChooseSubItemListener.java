/*
 * Completes the two-level media type choice: the tapped child is highlighted and remembered, the
 * label becomes the parent name, ">" and the child name, such as "A>B", and mediaStyle1 and
 * mediaStyle2 receive the parent and child cat_id before the panel closes.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.entity.ChooseParems;

import java.util.ArrayList;

/**
 * Finishes a two-level choice. selectedStyle1 and selectedStyle2 come from the preceding
 * first-level pick.
 */
class TwoChooseSubItemListener implements AdapterView.OnItemClickListener {

    final TwoChooseItemListener outer;
    /**
     * Must be the children list given to mediaTypeAdapter2, since position indexes it directly.
     */
    private final ArrayList subItems;

    TwoChooseSubItemListener(TwoChooseItemListener outer, ArrayList subItems) {
        this.outer = outer;
        this.subItems = subItems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Storing styleIndex2 lets the next opening highlight this row again.
        this.outer.outer.activity.styleIndex2 = position;
        this.outer.outer.activity.mediaTypeAdapter2.setSelectedPosition(position);
        this.outer.outer.activity.mediaTypeAdapter2.notifyDataSetChanged();
        this.outer.outer.activity.mediaStyleText.setText(this.outer.outer.activity.selectedStyle2 + ">" + ((ChooseParems) this.subItems.get(position)).getCat_name());
        this.outer.outer.activity.mediaTypeLayout.setVisibility(View.GONE);
        // selectedStyle1 holds the parent's cat_id, set by TwoChooseItemListener.
        this.outer.outer.activity.mediaStyle1 = this.outer.outer.activity.selectedStyle1;
        this.outer.outer.activity.mediaStyle2 = ((ChooseParems) this.subItems.get(position)).getCat_id();
    }
}
