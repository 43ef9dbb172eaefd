/*
 * Hands a successful response to MediaPPTActivity.callParseMediaIds, a static helper that takes
 * the activity, then calls the base onSuccess; onFailure only defers to the base callback.
 */
package com.example.mediaproject;

import net.tsz.afinal.http.AjaxCallBack;

class MediaPPTDataCallback extends AjaxCallBack<Object> {
    final MediaPPTActivity activity;

    MediaPPTDataCallback(MediaPPTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        MediaPPTActivity.callParseMediaIds(activity, t);
        super.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
    }
}
