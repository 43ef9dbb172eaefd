/*
 * Closes the dialog it is attached to and leaves the activity open; it serves as the positive
 * button of the missing-app alerts.
 */
package com.example.mediaproject.baidu;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    private final BaiduNavigationActivity activity;

    DismissClickListener(BaiduNavigationActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
