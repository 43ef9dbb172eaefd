/*
 * Handles the reply to a follow request for MediaDetailActivity. Success swaps the concern view's
 * top drawable to icon_follow_sele and sets isCollected; failure shows a toast. Both outcomes set
 * requesting to true before passing on to the base callback.
 */
package com.example.mediaproject;

import android.widget.Toast;

import com.example.mediaproject.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

class MediaDetailFollowCallback extends AjaxCallBack<Object> {
    final MediaDetailActivity activity;

    MediaDetailFollowCallback(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        LogUtil.debug("收藏返回值", t);
        // The drawable goes in the top slot; the nulls clear left, right and bottom.
        activity.concernView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                activity.getResources().getDrawable(
                        R.drawable.icon_follow_sele), null, null);
        activity.isCollected = true;
        activity.requesting = true;
        super.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        Toast.makeText(activity.getApplicationContext(), "关注失败",
                Toast.LENGTH_LONG).show();
        activity.requesting = true;
        super.onFailure(t, strMsg);
    }
}
