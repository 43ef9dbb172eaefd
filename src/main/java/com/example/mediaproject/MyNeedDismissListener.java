/*
 * Listens for a dialog on MyNeedActivity being dismissed; onDismiss has an empty body, so
 * dismissal changes no state.
 */
package com.example.mediaproject;

import android.content.DialogInterface;

class MyNeedDismissListener implements DialogInterface.OnDismissListener {
    final MyNeedActivity activity;

    MyNeedDismissListener(MyNeedActivity activity) {
        this.activity = activity;
    }

    //当dialog dismiss 的时候
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
