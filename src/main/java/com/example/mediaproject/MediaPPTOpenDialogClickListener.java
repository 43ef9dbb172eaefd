/*
 * On each click builds a new ShareDialog with the MyViewDialog style, stores it in the activity's
 * popupView, shows it and attaches the listener given at construction.
 */
package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.view.ShareDialog;

class MediaPPTOpenDialogClickListener implements View.OnClickListener {
    final MediaPPTActivity activity;
    private final ShareDialog.ShareDialogListener listener;

    MediaPPTOpenDialogClickListener(MediaPPTActivity activity, ShareDialog.ShareDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        activity.popupView = new ShareDialog(activity,
                R.style.MyViewDialog);
        activity.popupView.show();
        // popupView is replaced on every click, so listeners that dismiss popupView, such as
        // MediaPPTDialogListener, close the latest dialog.
        activity.popupView.setShareDialogListener(listener);
    }
}
