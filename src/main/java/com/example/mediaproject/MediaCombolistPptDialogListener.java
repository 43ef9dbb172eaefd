package com.example.mediaproject;

import com.example.mediaproject.view.ShareDialog;

/**
 * Both buttons dismiss the share dialog first; left shares to the timeline (false), right
 * to a chat session (true).
 */
class MediaCombolistPptDialogListener implements ShareDialog.ShareDialogListener {
    final MediaCombolistPPT ppt;

    MediaCombolistPptDialogListener(MediaCombolistPPT ppt) {
        this.ppt = ppt;
    }

    @Override
    public void onLeftClick() {
        ppt.shareDialog.dismiss();
        ppt.shareToWeixin(false);
    }

    @Override
    public void onRightClick() {
        ppt.shareDialog.dismiss();
        ppt.shareToWeixin(true);
    }
}
