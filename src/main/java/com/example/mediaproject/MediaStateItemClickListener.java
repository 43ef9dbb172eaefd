/*
 * Handles a click on a row of the sell-state list. It highlights the row, writes the row's
 * para_key into the given label, closes the panel and clears sellStateSelecting.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

// 销售状态监听
class MediaStateItemClickListener implements AdapterView.OnItemClickListener {

    final MediaAddActivity activity;
    private final TextView textView;

    MediaStateItemClickListener(MediaAddActivity a, TextView tv) {
        activity = a;
        textView = tv;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        activity.sellStateAdapter.setSelectedPosition(index);
        activity.sellStateAdapter.notifyDataSetChanged();
        // The passed label shows the key; for the sell-state list, sellStateText holds the value.
        textView.setText(activity.sellStates.get(index).getPara_key());

        activity.sellStateChooseLayout.setVisibility(View.GONE);
        activity.sellStateSelecting = false;

        // Only for sellStateTextView is the chosen para_value also shown and stored in sellState.
        // Other labels get just the key.
        if (textView == activity.sellStateTextView) {
            activity.sellStateText.setText(activity.sellStates.get(index).getPara_value());
            activity.sellState = activity.sellStates.get(index).getPara_value();
        }
    }
}
