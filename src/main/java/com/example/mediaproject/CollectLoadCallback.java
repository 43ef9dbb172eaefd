/*
 * Receives the collect-list response, passes it to parseCollectResult and then dismisses the
 * loading dialog; a failure dismisses the dialog and shows a toast.
 */
package com.example.mediaproject;

import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

class CollectLoadCallback extends AjaxCallBack<Object> {


    final CollectActivity activity;

    CollectLoadCallback(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        activity.parseCollectResult(t);

        // progressDialog may be null; the check keeps the dismiss from throwing.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        super.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        Toast.makeText(activity.getApplicationContext(), "加载失败", Toast.LENGTH_LONG).show();
        super.onFailure(t, strMsg);
    }
}
