/*
 * Handles a tap on a core-area row: the panel hides, the row's para_key becomes the visible label
 * and its para_value goes into the id field. The row is also stored in coreAreaIndex, so
 * CoreAreaPanelClickListener can scroll to it and highlight it on the next open.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

class CoreAreaItemClickListener implements AdapterView.OnItemClickListener {
    final CoreAreaPanelClickListener parent;

    CoreAreaItemClickListener(CoreAreaPanelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent2, View view, int position, long id) {
        parent.activity.addCoreAreaLayout.setVisibility(View.GONE);
        parent.activity.quyuText.setText(parent.activity.coreAreaItems.get(position).getPara_key());
        parent.activity.coreAreaIdText.setText(parent.activity.coreAreaItems.get(position).getPara_value());
        parent.activity.coreAreaIndex = position;
        parent.activity.coreAreaAdapter.setSelectedPosition(parent.activity.coreAreaIndex);
        parent.activity.coreAreaAdapter.notifyDataSetChanged();
    }
}
