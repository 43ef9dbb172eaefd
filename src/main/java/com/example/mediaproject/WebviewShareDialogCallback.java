package com.example.mediaproject;

import com.example.mediaproject.view.ShareDialog;

/**
 * Routes share choices to shareToWeixin: false sends to a friend, true posts to the timeline.
 */
class WebviewShareDialogCallback implements ShareDialog.ShareDialogListener {

    final WebviewActivity activity;

    WebviewShareDialogCallback(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendToFriend() {
        activity.shareToWeixin(false);
        // shareMenu may still be null, so dismiss it only when set.
        if (activity.shareMenu != null) {
            activity.shareMenu.dismiss();
        }

    }

    @Override
    public void onShareToTimeline() {
        activity.shareToWeixin(true);
        if (activity.shareMenu != null) {
            activity.shareMenu.dismiss();
        }
    }
}
