/*
 * Forwards a tap on a sub-category grid cell to the OnCategoryClickListener of the owning
 * CategoryExpandableAdapter, adding the group's category name as the title. The sub-list and group
 * index are captured when CategoryExpandableAdapter binds the child row.
 */
package com.example.mediaproject.adapter;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class SubItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryExpandableAdapter adapter;
    /**
     * A raw type, so passing it on to onCategoryClick is an unchecked conversion, which the
     * annotation below silences.
     */
    private final ArrayList categories;
    private final int groupPosition;

    SubItemClickListener(CategoryExpandableAdapter adapter, ArrayList categories, int groupPosition) {
        this.adapter = adapter;
        this.categories = categories;
        this.groupPosition = groupPosition;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The title is read from the adapter's current categories at click time, while the
        // sub-list is the one captured when the row was bound.
        adapter.listener.onCategoryClick(categories, view, adapter.categories.get(groupPosition).getmStrCatName(), position);
    }
}
