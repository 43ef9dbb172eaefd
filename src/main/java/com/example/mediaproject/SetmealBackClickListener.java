/*
 * Back button of MediaSetmealItemActivity; a click finishes that activity.
 */
package com.example.mediaproject;

import android.view.View;

class SetmealBackClickListener implements View.OnClickListener {
    final MediaSetmealItemActivity owner;

    SetmealBackClickListener(MediaSetmealItemActivity mediaSetmealItemActivity) {
        this.owner = mediaSetmealItemActivity;
    }

    @Override
    public void onClick(View v) {
        this.owner.finish();
    }
}
