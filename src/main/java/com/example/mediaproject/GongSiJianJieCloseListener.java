/*
 * Finishes GongSiJianJieActiviy when its close view is clicked.
 */
package com.example.mediaproject;

import android.view.View;

// 关闭按钮监听
class GongSiJianJieCloseListener implements View.OnClickListener {

    final GongSiJianJieActiviy activity;

    GongSiJianJieCloseListener(GongSiJianJieActiviy a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
