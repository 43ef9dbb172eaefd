/*
 * Click handler for the close image that cancels the dialog it was built with; the builder
 * reference is only kept, and onClick does not use it.
 */
package com.example.mediaproject.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FullScreenTipDialog.Builder builder;
    private final FullScreenTipDialog dialog;


    CancelClickListener(FullScreenTipDialog.Builder builder, FullScreenTipDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();

    }
}
