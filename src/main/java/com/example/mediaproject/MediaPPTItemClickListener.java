/*
 * Handles a tap on a category row in MediaPPTActivity. It records the position and its catId, then
 * highlights the row through categoryAdapter. Position 0 restores the activity's own catId and
 * catName, hides the second tab, requests the list for that id and empties any subcategories. Any
 * other position stores the id as pendingCatId and calls loadSubCategories.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

class MediaPPTItemClickListener implements AdapterView.OnItemClickListener {
    final MediaPPTActivity activity;

    MediaPPTItemClickListener(MediaPPTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String catId = activity.parems.get(position).getCat_id();
        String catName = activity.parems.get(position)
                .getCat_name();
        activity.selectedIndex = position;
        activity.selectedCatId = String.valueOf(activity.parems.get(position)
                .getCat_id());
        activity.categoryAdapter.setSelectedPosition(position);
        activity.categoryAdapter.notifyDataSetChanged();
        if (position == 0) {
            activity.tabTwoView.setVisibility(View.GONE);
            catId = activity.catId;
            activity.categoryListVisible = false;
            catName = activity.catName;
            activity.titleView.setText(activity.catName);
            MediaPPTActivity.callRequestPptList(activity, activity.catId);
            // subCategoryAdapter can be null, and clearing subCategories is then skipped along
            // with the refresh.
            if (activity.subCategoryAdapter != null) {
                activity.subCategories.clear();
                activity.subCategoryAdapter.notifyDataSetChanged();
            }
        } else {
            activity.pendingCatId = catId;
            activity.loadSubCategories(catId, true, catName);
        }
    }

}
