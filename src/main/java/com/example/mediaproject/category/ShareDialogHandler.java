/*
 * Relays the two share dialog buttons to HomeFragment. Each button dismisses the fragment's dialog
 * if it exists and then shares: left to the timeline, right to a chat session.
 */
package com.example.mediaproject.category;

import com.example.mediaproject.view.ShareDialog;

class ShareDialogHandler implements ShareDialog.ShareDialogListener {

    final HomeFragment homeFragment;

    ShareDialogHandler(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onLeftClick() {
        if (homeFragment.shareDialog != null) {
            homeFragment.shareDialog.dismiss();
        }
        homeFragment.shareToWeChat(false);
    }

    @Override
    public void onRightClick() {
        if (homeFragment.shareDialog != null) {
            homeFragment.shareDialog.dismiss();
        }
        homeFragment.shareToWeChat(true);
    }
}
