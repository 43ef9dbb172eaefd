/*
 * Hides the media-type panel of MyNeedActivity by setting mediaTypeLayout to GONE whenever it is
 * clicked.
 */
package com.example.mediaproject;

import android.view.View;

class MyNeedHideMediaTypeListener implements View.OnClickListener {
    final MyNeedActivity owner;

    MyNeedHideMediaTypeListener(MyNeedActivity myNeedActivity) {
        this.owner = myNeedActivity;
    }

    @Override
    public void onClick(View v) {
        this.owner.mediaTypeLayout.setVisibility(View.GONE);
    }
}
