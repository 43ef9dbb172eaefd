package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.entity.MediaState;

import java.util.ArrayList;

/**
 * Applies a status choice: para_key becomes the shown text, para_value becomes mediastate_id, and
 * the panel closes.
 */
class ThreeChooseItemListener implements AdapterView.OnItemClickListener {

    final ThreeChooseClickListener outer;
    /**
     * Must be the list backing msa, because position indexes it directly.
     */
    private final ArrayList states;

    ThreeChooseItemListener(ThreeChooseClickListener outer, ArrayList states) {
        this.outer = outer;
        this.states = states;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.outer.activity.msa.setSelectedPosition(position);
        this.outer.activity.msa.notifyDataSetChanged();
        this.outer.activity.mediasellstate.setText(((MediaState) this.states.get(position)).getPara_key());
        this.outer.activity.mediastate_id = ((MediaState) this.states.get(position)).getPara_value();
        this.outer.activity.ll_airport_choose.setVisibility(View.GONE);
    }
}
