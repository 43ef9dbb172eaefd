package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.mediaproject.entity.ChooseParems;

import java.util.ArrayList;

/**
 * Second-level category picker. items holds ChooseParems rows, so each access casts.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final MediaAddActivity activity;
    private final ArrayList items;
    private final TextView view;
    private final String title;

    CategoryItemClickListener(MediaAddActivity a, ArrayList s, TextView tv, String t) {
        activity = a;
        items = s;
        view = tv;
        title = t;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, final int index, long arg3) {
        activity.selectedSecondIndex = index;
        activity.secondLevelAdapter.setSelectedPosition(index);
        activity.secondLevelAdapter.notifyDataSetChanged();

        // For the style label, the two style texts take the row's parent id and its own id.
        if (view == activity.styleTextView) {
            activity.mediaStyleTextOne.setText(((ChooseParems) items.get(index)).getUp_cat_id());
            activity.mediaStyleTextTwo.setText(((ChooseParems) items.get(index)).getCat_id());
            activity.styleId2 = ((ChooseParems) items.get(index)).getCat_id();
        }
        // The label shows title>name and the picker closes. For example, title "A" and name "B"
        // give "A>B".
        view.setText(title + ">" + ((ChooseParems) items.get(index)).getCat_name());
        activity.palveSelecting = false;
        activity.chooseLayout.setVisibility(View.GONE);
    }
}
