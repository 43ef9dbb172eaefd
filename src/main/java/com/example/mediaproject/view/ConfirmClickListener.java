/*
 * Click handler for the confirm button that also just cancels the dialog, so confirming and
 * closing have the same effect here.
 */
package com.example.mediaproject.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final FullScreenTipDialog.Builder builder;
    private final FullScreenTipDialog dialog;


    ConfirmClickListener(FullScreenTipDialog.Builder builder, FullScreenTipDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();

    }
}
