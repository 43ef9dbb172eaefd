/*
 * Handles the reply to an unfollow request for MediaDetailActivity. Success restores the
 * icon_follow top drawable, clears isCollected and shows a toast; failure only shows a toast. Both
 * outcomes set requesting to true before passing on to the base callback, mirroring
 * MediaDetailFollowCallback.
 */
package com.example.mediaproject;

import android.widget.Toast;

import com.example.mediaproject.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

class MediaDetailUnfollowCallback extends AjaxCallBack<Object> {
    final MediaDetailActivity activity;

    MediaDetailUnfollowCallback(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        LogUtil.debug("收藏返回值", t);
        activity.concernView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                activity.getResources().getDrawable(
                        R.drawable.icon_follow), null, null);
        // MediaDetailFollowCallback sets this same flag to true, so the two callbacks keep it in
        // step with the icon.
        activity.isCollected = false;
        Toast.makeText(activity.getApplicationContext(), "取消关注成功",
                Toast.LENGTH_LONG).show();
        activity.requesting = true;
        super.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        Toast.makeText(activity.getApplicationContext(), "取消收藏失败",
                Toast.LENGTH_LONG).show();
        activity.requesting = true;
        super.onFailure(t, strMsg);
    }
}
