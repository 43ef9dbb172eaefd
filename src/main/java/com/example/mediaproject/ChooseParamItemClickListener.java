/*
 * Handles a click on a first-level category row in MediaAddActivity's picker. It stores the row as
 * selectedFirstIndex and moves the highlight to it. When the label being filled is styleTextView,
 * it also saves the row's cat_id as styleId1. It then has the activity build the second level from
 * that cat_id, the same label and the row's cat_name.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

// 分类参数监听
class ChooseParamItemClickListener implements AdapterView.OnItemClickListener {

    final MediaAddActivity activity;
    private final TextView textView;

    ChooseParamItemClickListener(MediaAddActivity a, TextView tv) {
        activity = a;
        textView = tv;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, final int index, long arg3) {
        activity.selectedFirstIndex = index;
        activity.firstLevelAdapter.setSelectedPosition(index);
        activity.firstLevelAdapter.notifyDataSetChanged();

        // Only the style label records the first-level category id in styleId1.
        if (textView == activity.styleTextView) {
            activity.styleId1 = activity.firstLevelItems.get(index).getCat_id();
        }

        // selectedFirstIndex was just set to index, so this uses the clicked row's id and name.
        activity.filterSecondLevel(activity.firstLevelItems.get(activity.selectedFirstIndex).getCat_id(),
                textView, activity.firstLevelItems.get(activity.selectedFirstIndex).getCat_name());
    }
}
