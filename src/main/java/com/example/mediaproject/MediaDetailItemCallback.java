/*
 * Parses the media item reply into a MediaItem and, when its list has entries, makes the first one
 * MediaDetailActivity's mediaData, reveals the scroll view and calls bindMediaData. An empty list
 * or a failed request leaves the page as it was.
 */
package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.entity.MediaItem;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MediaDetailItemCallback extends RequestCallBack<String> {
    final MediaDetailActivity activity;

    MediaDetailItemCallback(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        String data = responseInfo.result;
        MediaItem item = new MediaItem();
        item.parseJson(data);
        if (item.getMedialist().isEmpty()) {
            return;
        }
        activity.mediaData = item.getMedialist().get(0);
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.bindMediaData();
    }
}
