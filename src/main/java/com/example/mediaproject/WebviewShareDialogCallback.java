package com.example.mediaproject;

import com.example.mediaproject.view.ShareDialog;

/**
 * Routes share choices to shareToWeixin: left (false) posts to the timeline, right (true)
 * sends to a friend.
 */
class WebviewShareDialogCallback implements ShareDialog.ShareDialogListener {

    final WebviewActivity activity;

    WebviewShareDialogCallback(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.shareToWeixin(false);
        // shareMenu may still be null, so dismiss it only when set.
        if (activity.shareMenu != null) {
            activity.shareMenu.dismiss();
        }

    }

    @Override
    public void onRightClick() {
        activity.shareToWeixin(true);
        if (activity.shareMenu != null) {
            activity.shareMenu.dismiss();
        }
    }
}
