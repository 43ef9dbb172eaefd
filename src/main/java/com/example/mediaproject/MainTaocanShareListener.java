package com.example.mediaproject;

import com.example.mediaproject.stats.ParamsBuilder;
import com.example.mediaproject.view.ShareDialog;

class MainTaocanShareListener implements ShareDialog.ShareDialogListener {


    final MainTaocanActivity activity;

    MainTaocanShareListener(MainTaocanActivity a) {
        activity = a;
    }

    /**
     * Both share targets dismiss the dialog and log a share event first. false sends to a friend
     * and true sends to the timeline.
     */
    @Override
    public void onShareFriends() {
        activity.shareDialog.dismiss();

        activity.textLoader.submit(new ParamsBuilder().buildShareEvent(activity.titleText.getText().toString(), true), "");
        activity.shareToWeixin(false);
    }

    @Override
    public void onShareTimeline() {
        activity.shareDialog.dismiss();
        activity.textLoader.submit(new ParamsBuilder().buildShareEvent(activity.titleText.getText().toString(), true), "");
        activity.shareToWeixin(true);
    }
}
