/*
 * Opens the share dialog for MainTaocanActivity only when wxApi reports its app is installed.
 * Otherwise it shows the wx_uninstall_tip toast.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.Toast;

import com.example.mediaproject.view.ShareDialog;

class MainTaocanShareClickListener implements View.OnClickListener {

    final MainTaocanActivity activity;
    private final ShareDialog.ShareDialogListener shareListener;

    MainTaocanShareClickListener(MainTaocanActivity a, ShareDialog.ShareDialogListener l) {
        activity = a;
        shareListener = l;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.wxApi.isWXAppInstalled()) {
            // Each click builds a new dialog and stores it in activity.shareDialog, which the
            // share listener later dismisses. The listener is attached after show.
            activity.shareDialog = new ShareDialog(activity, R.style.MyViewDialog);
            activity.shareDialog.show();
            activity.shareDialog.setShareDialogListener(shareListener);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.wx_uninstall_tip), Toast.LENGTH_LONG).show();
        }
    }
}
