/*
 * Handles two kinds of message for MediaMainDituActivity, told apart by comparing what with the
 * activity's msgCount and msgMarkers values. A msgCount message with arg1 equal to 1 shows the
 * phone view and takes the first media's contact phone; any other arg1 hides it. A msgMarkers
 * message with arg1 equal to argShow creates the progress dialog if needed and shows it; any other
 * arg1 dismisses it.
 */
package com.example.mediaproject;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class MediaMainDituHandler extends Handler {
    final MediaMainDituActivity activity;

    MediaMainDituHandler(MediaMainDituActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == activity.msgCount) {
            // get(0) throws on an empty mediaList, so a count message with arg1 equal to 1 must
            // only be sent once the list has an entry.
            if (msg.arg1 == 1 && activity.mediaList.get(0) != null) {
                activity.phoneView.setVisibility(View.VISIBLE);
                activity.phoneNumber = activity.mediaList.get(0).getContacts_phone();
            } else {
                activity.phoneView.setVisibility(View.GONE);
            }
        } else if (msg.what == activity.msgMarkers) {
            if (msg.arg1 == activity.argShow) {
                if (activity.progressDialog == null) {
                    activity.progressDialog = new ProgressDialog(activity);
                }
                if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
                    activity.progressDialog.setMessage("正在地图上生成数据...");
                    activity.progressDialog.show();
                }
            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }
        }
        super.handleMessage(msg);
    }
}
