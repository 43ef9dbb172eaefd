/*
 * Logs the successful response and hands its text to MediaMainDituActivity.showMediaItems;
 * failures get the base callback's handling.
 */
package com.example.mediaproject;

import com.example.mediaproject.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

class MediaMainDituJsonCallback extends AjaxCallBack<Object> {
    final MediaMainDituActivity activity;

    MediaMainDituJsonCallback(MediaMainDituActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        LogUtil.debug("data===" + t.toString());
        activity.showMediaItems(t.toString());
        super.onSuccess(t);
    }
}
