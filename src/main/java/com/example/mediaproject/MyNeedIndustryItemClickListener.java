/*
 * Completes an industry pick started by MyNeedIndustryClickListener, reaching MyNeedActivity
 * through that listener's activity field. It hides the picker, shows the item's para_key on
 * industryButton and puts its para_value in industryTypeView. It stores the position as
 * industryIndex so the next open highlights the same row.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

class MyNeedIndustryItemClickListener implements AdapterView.OnItemClickListener {
    final MyNeedIndustryClickListener listener;

    MyNeedIndustryItemClickListener(MyNeedIndustryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.listener.activity.industryLayout.setVisibility(View.GONE);
        this.listener.activity.industryButton.setText(this.listener.activity.industryItems.get(position).getPara_key());
        this.listener.activity.industryTypeView.setText(this.listener.activity.industryItems.get(position).getPara_value());
        this.listener.activity.industryIndex = position;
        this.listener.activity.industryAdapter.setSelectedPosition(this.listener.activity.industryIndex);
        this.listener.activity.industryAdapter.notifyDataSetChanged();
    }
}
