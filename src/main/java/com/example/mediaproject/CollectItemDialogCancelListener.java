/*
 * Cancel handler for the single-item confirm dialog: it dismisses the dialog without removing the
 * row or sending a request.
 */
package com.example.mediaproject;

import android.view.View;

class CollectItemDialogCancelListener implements View.OnClickListener {

    final CollectActivity.DeleteConfirmDialog dialog;

    CollectItemDialogCancelListener(CollectActivity.DeleteConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
