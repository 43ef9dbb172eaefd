package com.example.mediaproject;

import android.os.Handler;
import android.os.Message;

import com.example.mediaproject.util.ToastUtil;

/**
 * Reacts only to messages whose what is 0x7b and ignores all others.
 */
class ProgressHandler extends Handler {

    final MediaReviseDataActivity activity;

    ProgressHandler(MediaReviseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0x7b) {
            // Images are loaded before the dialog closes. The toast appears only if a dialog
            // existed and imageContainer is still empty.
            this.activity.loadExistingImages();
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
                if (this.activity.imageContainer.getChildCount() == 0) {
                    ToastUtil.show(this.activity, "加载图片失败,请重试");
                }
            }
        }
    }
}
