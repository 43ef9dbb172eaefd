package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.util.ToastUtil;

/**
 * Submit button of MediaReviseDataActivity: it needs at least one child view in imageContainer and
 * isUploadable true before it calls validateAndSubmit.
 */
class ReviseSubmitClickListener implements View.OnClickListener {
    final MediaReviseDataActivity owner;

    ReviseSubmitClickListener(MediaReviseDataActivity mediaReviseDataActivity) {
        this.owner = mediaReviseDataActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.imageContainer.getChildCount() == 0) {
            ToastUtil.show(this.owner, "请添加媒体图片");
        } else if (this.owner.isUploadable) {
            this.owner.validateAndSubmit();
        }
    }
}
