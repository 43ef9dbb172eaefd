/*
 * Opens VedioviewActivity to play the clip at ApiUrls.movieUrl, passed under the "struri" extra;
 * the current screen stays open.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.view.View;

import com.example.mediaproject.config.ApiUrls;

class XuanchuanpianVideoClickListener implements View.OnClickListener {

    final XuanchuanpianActivity activity;

    XuanchuanpianVideoClickListener(XuanchuanpianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, VedioviewActivity.class);
        intent.putExtra("struri", ApiUrls.movieUrl);
        activity.startActivity(intent);

    }
}
