package com.example.mediaproject;

import com.example.mediaproject.stats.ParamsBuilder;
import com.example.mediaproject.view.ShareDialog;

class MainTaocanShareListener implements ShareDialog.ShareDialogListener {


    final MainTaocanActivity activity;

    MainTaocanShareListener(MainTaocanActivity a) {
        activity = a;
    }

    /**
     * Both share targets dismiss the dialog and log a share event first. The left button (false)
     * posts to the timeline and the right one (true) sends to a friend.
     */
    @Override
    public void onLeftClick() {
        activity.shareDialog.dismiss();

        activity.textLoader.upload(new ParamsBuilder().getCode(activity.titleText.getText().toString(), true), "");
        MainTaocanActivity.dispatchShare(activity, false);
    }

    @Override
    public void onRightClick() {
        activity.shareDialog.dismiss();
        activity.textLoader.upload(new ParamsBuilder().getCode(activity.titleText.getText().toString(), true), "");
        MainTaocanActivity.dispatchShare(activity, true);
    }
}
