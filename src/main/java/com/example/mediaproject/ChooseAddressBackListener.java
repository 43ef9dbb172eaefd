/*
 * Back button for BaiduChooseAddressActivity; a click finishes the activity and returns to the
 * screen below it.
 */
package com.example.mediaproject;

import android.view.View;

class ChooseAddressBackListener implements View.OnClickListener {
    final BaiduChooseAddressActivity owner;

    ChooseAddressBackListener(BaiduChooseAddressActivity baiduChooseAddressActivity) {
        this.owner = baiduChooseAddressActivity;
    }

    @Override
    public void onClick(View v) {
        this.owner.finish();
    }
}
