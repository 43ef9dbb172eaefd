/*
 * Listens on the share dialog that MediaPPTActivity keeps in popupView. The two buttons differ
 * only in the flag passed to callShareToWeChat: false for left and true for right.
 */
package com.example.mediaproject;

import com.example.mediaproject.stats.ParamsBuilder;
import com.example.mediaproject.view.ShareDialog;

/**
 * Both buttons close the share dialog, reload the query for the current title, then share the
 * page to WeChat.
 */
class MediaPPTDialogListener implements ShareDialog.ShareDialogListener {
    final MediaPPTActivity activity;

    MediaPPTDialogListener(MediaPPTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.popupView.dismiss();
        // The code is built from the title shown at the moment of the click, so it matches the
        // page being shared, and it goes out before sharing starts.
        activity.queryLoader.upload(
                new ParamsBuilder()
                        .getCode(activity.titleView.getText()
                                .toString(), true), "");
        MediaPPTActivity.callShareToWeChat(activity, false);
    }

    @Override
    public void onRightClick() {
        activity.popupView.dismiss();
        activity.queryLoader.upload(
                new ParamsBuilder()
                        .getCode(activity.titleView.getText()
                                .toString(), true), "");
        MediaPPTActivity.callShareToWeChat(activity, true);
    }
}
