package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.entity.MediaChooseCoreArea;

class CoreAreaItemListener implements AdapterView.OnItemClickListener {

    final CoreAreaClickListener outer;

    CoreAreaItemListener(CoreAreaClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // para_key is shown in coreAreaText and para_value is stored as coreAreaId. The position is
        // kept so the next opening restores the highlight.
        this.outer.activity.coreAreaText.setText(this.outer.activity.coreAreaItems.get(position).getPara_key());
        this.outer.activity.coreAreaId = this.outer.activity.coreAreaItems.get(position).getPara_value();
        this.outer.activity.coreAreaIndex = position;
        this.outer.activity.coreAreaAdapter.setSelectedPosition(this.outer.activity.coreAreaIndex);
        this.outer.activity.coreAreaAdapter.notifyDataSetChanged();
        this.outer.activity.coreAreaLayout.setVisibility(View.GONE);
    }
}
