/*
 * Handles taps on one hot-sell group's child grid by opening MediaCombolistPPT with the tapped
 * child's id and name, using the group adapter's context.
 */
package com.example.mediaproject.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.MediaCombolistPPT;
import com.example.mediaproject.entity.HotSellGroup;

import java.util.ArrayList;

class HotSellChildClickListener implements AdapterView.OnItemClickListener {
    final HotSellGroupAdapter adapter;
    /**
     * This is the same list the grid's child adapter shows, so a tap position indexes the child
     * drawn in that cell. Elements are cast to HotSellChildData when used.
     */
    private final ArrayList children;

    HotSellChildClickListener(HotSellGroupAdapter adapter, ArrayList children) {
        this.adapter = adapter;
        this.children = children;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MediaCombolistPPT.start(adapter.context, ((HotSellGroup.HotSellChildData)children.get(position)).getmStrMpId(), ((HotSellGroup.HotSellChildData)children.get(position)).getmStrMpName());

    }
}
