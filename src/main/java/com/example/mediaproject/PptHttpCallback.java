package com.example.mediaproject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;

// HTTP callback for the PPT list search
class PptHttpCallback extends d<String> {

    final MediaPPTActivity activity;

    PptHttpCallback(MediaPPTActivity activity) {
        this.activity = activity;
    }

    /**
     * Failure only dismisses the dialog. progressdia must already exist when this runs.
     */
    @Override
    public void a(HttpException error, String message) {
        if (this.activity.progressdia.isShowing()) {
            this.activity.progressdia.dismiss();
        }
    }

    @Override
    public void a(com.lidroid.xutils.http.d<String> response) {
        if (this.activity.progressdia.isShowing()) {
            this.activity.progressdia.dismiss();
        }
        // The dialog is closed before parsing, so it goes away even if parsePptList throws.
        String responseText = response.a;
        this.activity.parsePptList(responseText);
    }
}
