/*
 * Completes a successful save: it dismisses the progress dialog, confirms with a toast, and
 * returns the saved coordinates to the caller.
 */
package com.example.mediaproject.baidu;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

class SaveResultCallback extends AjaxCallBack<Object> {

    private final BaiduNavigationActivity activity;

    SaveResultCallback(BaiduNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        // The result keys lag and lng carry the map center that saveLocation sent, returned with
        // RESULT_OK.
        intent.putExtra("lag", activity.latitude);
        intent.putExtra("lng", activity.longitude);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        super.onSuccess(t);
    }
}
