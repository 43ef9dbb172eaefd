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
        // Hiding the third column on every first-level pick keeps a level-3 list from an earlier
        // parent off screen.
        this.outer.activity.mediatype2.setVisibility(View.VISIBLE);
        this.outer.activity.mediatype3.setVisibility(View.GONE);
        // clean_string_one takes the picked cat_id and mediatype_sec_id takes its cat_name. Both
        // are used if no children follow.
        this.outer.activity.clean_string_one = ((MediaChooseType.DataEntity.ItemsEntity) this.outer.activity.mediaclass_list.get(position)).getCat_id();
        this.outer.activity.mediatype_sec_id = ((MediaChooseType.DataEntity.ItemsEntity) this.outer.activity.mediaclass_list.get(position)).getCat_name();
        this.outer.activity.date = position;
        this.outer.activity.mca.setSelectedPosition(this.outer.activity.date);
        this.outer.activity.mca.notifyDataSetChanged();
        this.outer.activity.mediaclass_sub_list = new ArrayList<MediaChooseType.DataEntity.ItemsEntity>();
        // Children are the level-2 items whose up_cat_id equals the picked cat_id. Every level-2
        // item needs a non-null up_cat_id.
        for (int j = 0; j < this.outer.activity.mediaclass_second_list.size(); j++) {
            MediaChooseType.DataEntity.ItemsEntity type = (MediaChooseType.DataEntity.ItemsEntity) this.outer.activity.mediaclass_second_list.get(j);
            if (type.getUp_cat_id().equals(((MediaChooseType.DataEntity.ItemsEntity) this.outer.activity.mediaclass_list.get(position)).getCat_id())) {
                this.outer.activity.mediaclass_sub_list.add(type);
            }
        }
        if (this.outer.activity.mediaclass_sub_list.size() != 0) {
            this.outer.activity.mtc = new MediaTypeAdapter(this.outer.activity, this.outer.activity.mediaclass_sub_list, R.layout.shop_list2_item);
            this.outer.activity.mediatype2.setAdapter(this.outer.activity.mtc);
            // dates is not reset when the parent changes, so the same row index is highlighted
            // under the new parent.
            this.outer.activity.mtc.setSelectedPosition(this.outer.activity.dates);
            this.outer.activity.mtc.notifyDataSetChanged();
            this.outer.activity.mediatype2.setOnItemClickListener(new CategoryItemClickListener2(this));
        } else {
            // With no children, the label shows the first-level name, moduleType1 takes its id,
            // the two lower types are cleared, and the panel closes.
            this.outer.activity.mediaplateid.setText(this.outer.activity.mediatype_sec_id);
            this.outer.activity.moduleType1 = this.outer.activity.clean_string_one;
            this.outer.activity.moduleType2 = "";
            this.outer.activity.moduleType3 = "";
            this.outer.activity.mediatype2.setVisibility(View.GONE);
            this.outer.activity.ll_mediaplate_choose.setVisibility(View.GONE);
        }
    }
}
