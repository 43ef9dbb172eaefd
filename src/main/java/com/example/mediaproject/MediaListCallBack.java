/*
 * Handles the media-list request. On success it logs the body and passes its text to
 * MediaAddListActivity.dispatchMediaList; on failure it shows a toast. Both paths dismiss
 * loadingDialog when it exists.
 */
package com.example.mediaproject;

import android.widget.Toast;

import com.example.mediaproject.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

class MediaListCallBack extends AjaxCallBack<Object> {
    final MediaAddListActivity activity;

    MediaListCallBack(MediaAddListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        LogUtil.debug("t===" + t);
        // The response is dispatched before the dialog is dismissed, so the dialog stays up while
        // dispatchMediaList works.
        MediaAddListActivity.dispatchMediaList(activity, t.toString());
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        super.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(), "加载失败", Toast.LENGTH_LONG).show();
        super.onFailure(t, strMsg);
    }
}
