/*
 * Logs a successful detail-data response and forwards it to MediaDetailActivity.parseMediaMsgs;
 * failures only reach the base callback.
 */
package com.example.mediaproject;

import com.example.mediaproject.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

class MediaDetailDataCallback extends AjaxCallBack<Object> {
    final MediaDetailActivity activity;

    MediaDetailDataCallback(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        LogUtil.debug("t", t);
        activity.parseMediaMsgs(t);
        super.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
    }
}
