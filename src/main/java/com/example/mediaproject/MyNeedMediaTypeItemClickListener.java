/*
 * Finishes a media type pick started by MyNeedMediaTypeClickListener, using that listener's
 * activity field to reach MyNeedActivity. It hides the picker, shows the item's cat_name on
 * mediaTypeButton and puts its cat_id in mediaTypeView. It saves the position in mediaTypeIndex so
 * the next open highlights it.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

class MyNeedMediaTypeItemClickListener implements AdapterView.OnItemClickListener {
    final MyNeedMediaTypeClickListener listener;

    MyNeedMediaTypeItemClickListener(MyNeedMediaTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.listener.activity.mediaTypeLayout.setVisibility(View.GONE);
        this.listener.activity.mediaTypeButton.setText(this.listener.activity.mediaTypeItems.get(position).getCat_name());
        this.listener.activity.mediaTypeView.setText(this.listener.activity.mediaTypeItems.get(position).getCat_id());
        this.listener.activity.mediaTypeIndex = position;
        this.listener.activity.mediaTypeAdapter.setSelectedPosition(this.listener.activity.mediaTypeIndex);
        this.listener.activity.mediaTypeAdapter.notifyDataSetChanged();
    }
}
