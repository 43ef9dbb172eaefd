/*
 * Forwards a click to the owner's itemClickListener when one is set, casting the clicked view to
 * XItem, so it must be attached only to XItem views.
 */
package com.example.mediaproject.view;

import android.view.View;

/**
 * XItem的点击事件
 **/
class ViewItemClickListener implements View.OnClickListener {
    final XItem owner;

    ViewItemClickListener(XItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick((XItem) v);
        }
    }
}
