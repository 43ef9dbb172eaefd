/*
 * Logs a successful message response and passes the raw result to
 * MediaMessageActivity.parseMessages before calling the base onSuccess; onFailure only defers to
 * the base callback.
 */
package com.example.mediaproject;

import com.example.mediaproject.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

class MediaMessageCallback extends AjaxCallBack<Object> {

    final MediaMessageActivity activity;

    MediaMessageCallback(MediaMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        LogUtil.debug("t", t);
        activity.parseMessages(t);
        super.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
    }
}
