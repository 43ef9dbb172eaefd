/*
 * Button listener for a dialog on MediaMainDituActivity that only dismisses the dialog, whichever
 * button was pressed.
 */
package com.example.mediaproject;

import android.content.DialogInterface;

class MediaMainDituDialogClickListener implements DialogInterface.OnClickListener {
    final MediaMainDituActivity activity;

    MediaMainDituDialogClickListener(MediaMainDituActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
