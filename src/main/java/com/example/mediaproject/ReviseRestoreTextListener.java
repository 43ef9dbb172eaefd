/*
 * Puts the activity's stored location back into addressEdit and places the cursor at its end;
 * location must not be null, because length is called on it.
 */
package com.example.mediaproject;

import android.view.View;

class ReviseRestoreTextListener implements View.OnClickListener {
    final MediaReviseDataActivity owner;

    ReviseRestoreTextListener(MediaReviseDataActivity mediaReviseDataActivity) {
        this.owner = mediaReviseDataActivity;
    }

    @Override
    public void onClick(View v) {
        this.owner.addressEdit.setText(this.owner.location);
        this.owner.addressEdit.setSelection(this.owner.location.length());
    }
}
