package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.entity.MediaState;

import java.util.ArrayList;

/**
 * Applies a status choice: para_key becomes the shown text, para_value becomes mediaState, and
 * the panel closes.
 */
class ThreeChooseItemListener implements AdapterView.OnItemClickListener {

    final ThreeChooseClickListener outer;
    /**
     * Must be the list backing sellStateAdapter, because position indexes it directly.
     */
    private final ArrayList states;

    ThreeChooseItemListener(ThreeChooseClickListener outer, ArrayList states) {
        this.outer = outer;
        this.states = states;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.outer.activity.sellStateAdapter.setSelectedPosition(position);
        this.outer.activity.sellStateAdapter.notifyDataSetChanged();
        this.outer.activity.sellStateText.setText(((MediaState) this.states.get(position)).getPara_key());
        this.outer.activity.mediaState = ((MediaState) this.states.get(position)).getPara_value();
        this.outer.activity.mediaStateLayout.setVisibility(View.GONE);
    }
}
