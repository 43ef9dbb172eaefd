/*
 * Submit button of MyNeedActivity; it calls validateAndSubmit only while canSubmit is true, and
 * otherwise ignores the click.
 */
package com.example.mediaproject;

import android.view.View;

class MyNeedSubmitClickListener implements View.OnClickListener {
    final MyNeedActivity owner;

    MyNeedSubmitClickListener(MyNeedActivity myNeedActivity) {
        this.owner = myNeedActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.canSubmit) {
            this.owner.validateAndSubmit();
        }
    }
}
