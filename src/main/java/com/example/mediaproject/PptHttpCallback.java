package com.example.mediaproject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// HTTP callback for the PPT list search
class PptHttpCallback extends RequestCallBack<String> {

    final MediaPPTActivity activity;

    PptHttpCallback(MediaPPTActivity activity) {
        this.activity = activity;
    }

    /**
     * Failure only dismisses the dialog. progressDialog must already exist when this runs.
     */
    @Override
    public void onFailure(HttpException error, String message) {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        // The dialog is closed before parsing, so it goes away even if parsePptList throws.
        String responseText = response.result;
        this.activity.parsePptList(responseText);
    }
}
