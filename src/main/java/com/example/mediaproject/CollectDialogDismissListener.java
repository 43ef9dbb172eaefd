/*
 * Click handler that only dismisses the delete-all dialog, leaving the collect lists and server
 * data unchanged.
 */
package com.example.mediaproject;

import android.view.View;

class CollectDialogDismissListener implements View.OnClickListener {

    final CollectActivity.DeleteAddDialog dialog;

    CollectDialogDismissListener(CollectActivity.DeleteAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
