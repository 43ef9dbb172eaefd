/*
 * An empty click handler that makes the delete panel consume taps on its background while it is
 * shown.
 */
package com.example.mediaproject;

import android.view.View;

/**
 * 选图弹出层无操作
 */
class VideoPanelNoOpListener implements View.OnClickListener {

    final VideoPanelOpenListener parent;

    VideoPanelNoOpListener(VideoPanelOpenListener p) {
        parent = p;
    }

    @Override
    public void onClick(View view) {
    }
}
