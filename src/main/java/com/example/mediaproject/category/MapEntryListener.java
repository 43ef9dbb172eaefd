/*
 * Reacts to the two options of the category popup: the first option shows a share dialog, and the
 * second opens the map screen.
 */
package com.example.mediaproject.category;

import android.content.Intent;

import com.example.mediaproject.MediaMainDituActivity;
import com.example.mediaproject.R;
import com.example.mediaproject.view.CategoryPopupWindow;
import com.example.mediaproject.view.ShareDialog;

/**
 * 地图入口的监听器
 */
class MapEntryListener implements CategoryPopupWindow.CategoryPopupListener {
    final HomeFragment owner;

    MapEntryListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFirstClick() {
        // A new dialog is created on each click and stored on the owner, replacing any earlier
        // one. Its listener is taken from owner.shareDialogListener and attached after show().
        owner.shareDialog = new ShareDialog(owner.getActivity(), R.style.MyAlertDialog);
        owner.shareDialog.show();
        owner.shareDialog.setShareDialogListener(owner.shareDialogListener);
    }

    @Override
    public void onSecondClick() {
        // Started from the fragment's own activity context, so the map screen joins the current
        // task normally.
        Intent intent = new Intent(owner.getActivity(), MediaMainDituActivity.class);
        owner.startActivity(intent);
    }

}
