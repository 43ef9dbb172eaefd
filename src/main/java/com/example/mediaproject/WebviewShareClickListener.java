/*
 * Opens a new share dialog when wxApi reports its app installed, otherwise shows a toast;
 * shareCallback receives the dialog's button choices.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.Toast;

import com.example.mediaproject.view.ShareDialog;

class WebviewShareClickListener implements View.OnClickListener {

    private final ShareDialog.ShareDialogListener shareCallback;
    final WebviewActivity activity;

    WebviewShareClickListener(WebviewActivity activity, ShareDialog.ShareDialogListener shareCallback) {
        this.shareCallback = shareCallback;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.wxApi.isWXAppInstalled()) {
            // A new dialog is stored in shareMenu on each click so the share callback can dismiss
            // the current one; the listener is attached after show.
            activity.shareMenu = new ShareDialog(activity, R.style.MyViewDialog);
            activity.shareMenu.show();
            activity.shareMenu.setShareDialogListener(shareCallback);
        } else {
            Toast.makeText(activity, "尚未安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }
}
