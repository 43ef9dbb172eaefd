/*
 * On success dismisses the activity's progress dialog if it is showing, then passes the response
 * text to MediaMainDituActivity.access$4800. Failures get the base callback's handling.
 */
package com.example.mediaproject;

import net.tsz.afinal.http.AjaxCallBack;

class MediaMainDituDataCallback extends AjaxCallBack<Object> {
    final MediaMainDituActivity activity;

    MediaMainDituDataCallback(MediaMainDituActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        MediaMainDituActivity.access$4800(activity, t.toString());
        super.onSuccess(t);
    }
}
