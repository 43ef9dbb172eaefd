package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.entity.ChooseParems;

import java.util.ArrayList;

/**
 * Finishes a two-level choice. mediatype_value and mediatype_name come from the preceding
 * first-level pick.
 */
class TwoChooseSubItemListener implements AdapterView.OnItemClickListener {

    final TwoChooseItemListener outer;
    private final ArrayList subItems;

    TwoChooseSubItemListener(TwoChooseItemListener outer, ArrayList subItems) {
        this.outer = outer;
        this.subItems = subItems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Storing date2 lets the next opening highlight this row again.
        this.outer.outer.activity.date2 = position;
        this.outer.outer.activity.mca2.setSelectedPosition(position);
        this.outer.outer.activity.mca2.notifyDataSetChanged();
        // The label reads "first>second": for example, "A" and "B" give "A>B".
        this.outer.outer.activity.modetype.setText(this.outer.outer.activity.mediatype_name + ">" + ((ChooseParems) this.subItems.get(position)).getCat_name());
        this.outer.outer.activity.ll_mediatype_choose.setVisibility(View.GONE);
        this.outer.outer.activity.mediatype_string_one = this.outer.outer.activity.mediatype_value;
        this.outer.outer.activity.mediatype_string_two = ((ChooseParems) this.subItems.get(position)).getCat_id();
    }
}
