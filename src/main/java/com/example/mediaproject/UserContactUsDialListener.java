/*
 * Dialog listener that opens the dialer with the value stored under right_info in the contact item
 * at the given index; which button was pressed is not checked.
 */
package com.example.mediaproject;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;


class UserContactUsDialListener implements DialogInterface.OnClickListener {

    private final int index;
    final UserContactUsActvity activity;

    UserContactUsDialListener(UserContactUsActvity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        intent.setData(Uri.parse("tel:" + activity.contactItems.get(index).get("right_info")
                .toString()));
        activity.startActivity(intent);
    }
}
