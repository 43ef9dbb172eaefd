package com.example.mediaproject.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the media's contact number filled in.
 */
class ContactPhoneClickListener implements View.OnClickListener {
    final MediaItemAdapter adapter;
    private final String phone;

    ContactPhoneClickListener(MediaItemAdapter adapter, String phone) {
        this.adapter = adapter;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL only fills in the number; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(adapter.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        adapter.context.startActivity(intent);
    }
}
