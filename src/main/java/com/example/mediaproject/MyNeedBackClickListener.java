/*
 * Back button of MyNeedActivity; a click finishes that activity.
 */
package com.example.mediaproject;

import android.view.View;

class MyNeedBackClickListener implements View.OnClickListener {
    final MyNeedActivity owner;

    MyNeedBackClickListener(MyNeedActivity myNeedActivity) {
        this.owner = myNeedActivity;
    }

    @Override
    public void onClick(View v) {
        this.owner.finish();
    }
}
