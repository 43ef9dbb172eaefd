package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.adapter.ChooseParemsAdapter;
import com.example.mediaproject.entity.ChooseParems;

import java.util.ArrayList;

/**
 * Handles a first-level pick in the media type panel. It either opens the matching second-level
 * list or, if there is none, finishes the choice at this level.
 */
class TwoChooseItemListener implements AdapterView.OnItemClickListener {

    final TwoChooseClickListener outer;

    TwoChooseItemListener(TwoChooseClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.outer.activity.date1 = position;
        this.outer.activity.mediatype_value = this.outer.activity.mediatype_list.get(position).getCat_id();
        this.outer.activity.mediatype_name = this.outer.activity.mediatype_list.get(position).getCat_name();
        this.outer.activity.mca1.setSelectedPosition(position);
        this.outer.activity.mca1.notifyDataSetChanged();

        // Children are the level-2 entries whose up_cat_id equals the picked cat_id.
        ArrayList<ChooseParems> children = new ArrayList<ChooseParems>();
        for (int j = 0; j < this.outer.activity.cityName_list.size(); j++) {
            String upCatId = this.outer.activity.cityName_list.get(j).getUp_cat_id();
            if (this.outer.activity.mediatype_list.get(this.outer.activity.date1).getCat_id().equals(upCatId)) {
                children.add(this.outer.activity.cityName_list.get(j));
            }
        }

        if (children.size() != 0) {
            // date2 is the remembered second-level row. It is reset to 0 only when it is larger
            // than the child count.
            if (children.size() < this.outer.activity.date2) {
                this.outer.activity.date2 = 0;
            }
            this.outer.activity.mediatype02.setVisibility(View.VISIBLE);
            this.outer.activity.mca2 = new ChooseParemsAdapter(this.outer.activity, children, R.layout.shop_list2_item);
            this.outer.activity.mediatype02.setAdapter(this.outer.activity.mca2);
            this.outer.activity.mca2.setSelectedPosition(this.outer.activity.date2);
            this.outer.activity.mca2.notifyDataSetChanged();
            this.outer.activity.mediatype02.setOnItemClickListener(new TwoChooseSubItemListener(this, children));
        } else {
            // With no children, the label shows only the first-level name, the second id is
            // cleared, and the panel closes.
            this.outer.activity.modetype.setText(this.outer.activity.mediatype_name);
            this.outer.activity.mediatype_string_one = this.outer.activity.mediatype_value;
            this.outer.activity.mediatype_string_two = "";
            this.outer.activity.ll_mediatype_choose.setVisibility(View.GONE);
            this.outer.activity.mediatype02.setVisibility(View.GONE);
        }
    }
}
