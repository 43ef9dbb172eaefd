/*
 * Handles the result of the final revise request of MediaReviseDataActivity. On success it
 * broadcasts the action reviseflag, dismisses the upload dialog, opens MediaAddListActivity,
 * clears the image cache and finishes. On failure it dismisses the dialog and sets isUploadable
 * back to true, so the submit button works again.
 */
package com.example.mediaproject;

import android.content.Intent;

import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ReviseSubmitCallback extends RequestCallBack<String> {
    final MediaReviseDataActivity owner;

    ReviseSubmitCallback(MediaReviseDataActivity mediaReviseDataActivity) {
        this.owner = mediaReviseDataActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Intent mainIntent = new Intent();
        // The intent carries only an action, so any receiver registered for reviseflag gets it.
        mainIntent.setAction("reviseflag");
        this.owner.sendBroadcast(mainIntent);
        ToastUtil.show(this.owner, "上传成功");
        // uploadDialog may be null, so it is dismissed only when present.
        if (this.owner.uploadDialog != null) {
            this.owner.uploadDialog.dismiss();
        }
        this.owner.startActivity(new Intent(this.owner, MediaAddListActivity.class));
        this.owner.clearImageCache();
        this.owner.finish();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.show(this.owner, "上传失败");
        if (this.owner.uploadDialog != null) {
            this.owner.uploadDialog.dismiss();
        }
        this.owner.isUploadable = true;
    }
}
