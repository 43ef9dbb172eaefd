/*
 * An empty click handler, so taps on the delete panel's background are consumed and do nothing.
 */
package com.example.mediaproject;

import android.view.View;

/**
 * 选图弹出层无操作
 */
class PhotoPanelNoOpListener implements View.OnClickListener {

    final PhotoPanelOpenListener parent;

    PhotoPanelNoOpListener(PhotoPanelOpenListener p) {
        parent = p;
    }

    @Override
    public void onClick(View view) {
    }
}
