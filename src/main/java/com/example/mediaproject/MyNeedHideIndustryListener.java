/*
 * Hides the industry panel of MyNeedActivity by setting industryLayout to GONE on any click.
 */
package com.example.mediaproject;

import android.view.View;

class MyNeedHideIndustryListener implements View.OnClickListener {
    final MyNeedActivity owner;

    MyNeedHideIndustryListener(MyNeedActivity myNeedActivity) {
        this.owner = myNeedActivity;
    }

    @Override
    public void onClick(View v) {
        this.owner.industryLayout.setVisibility(View.GONE);
    }
}
