/*
 * Handles the two popup menu entries: the second starts navigation, and the first switches the
 * activity into edit mode.
 */
package com.example.mediaproject.baidu;

import android.view.View;

import com.example.mediaproject.R;
import com.example.mediaproject.view.CategoryPopupWindow;

class NavigationMenuListener implements CategoryPopupWindow.CategoryPopupListener {

    private final BaiduNavigationActivity activity;

    NavigationMenuListener(BaiduNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSecondClick() {
        activity.startNavigation();
    }

    @Override
    public void onFirstClick() {
        // Clearing the map removes the destination marker; the center pin shown in its place marks
        // where a save will put the media.
        activity.editMode = true;
        activity.rightTitle.setText(activity.getResources().getString(R.string.save));
        activity.baiduMap.clear();
        activity.centerPin.setVisibility(View.VISIBLE);
        activity.updateCenterPin();
    }
}
