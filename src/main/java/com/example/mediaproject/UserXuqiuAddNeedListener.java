/*
 * Opens MyNeedActivity in add mode by sending "add" under the "cometo" extra; the requirement list
 * stays open underneath.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.view.View;

class UserXuqiuAddNeedListener implements View.OnClickListener {

    final UserXuqiuActivity activity;

    UserXuqiuAddNeedListener(UserXuqiuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, MyNeedActivity.class);
        intent.putExtra("cometo", "add");
        this.activity.startActivity(intent);
    }

}
