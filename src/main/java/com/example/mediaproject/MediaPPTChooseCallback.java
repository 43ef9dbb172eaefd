/*
 * Feeds category JSON to MediaPPTActivity.parseCategories from whichever source is available, so
 * the category list is built by the same parser in both cases.
 */
package com.example.mediaproject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MediaPPTChooseCallback extends RequestCallBack<String> {

    final MediaPPTActivity activity;

    MediaPPTChooseCallback(MediaPPTActivity activity) {
        this.activity = activity;
    }

    // Falls back to the locally stored category list when the request fails
    @Override
    public void onFailure(HttpException httpexception, String s) {
        String jondata = activity.dataStore.readAsset("onechoose.txt", activity);
        activity.parseCategories(jondata.toString());
    }


    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Only a failed request uses the asset; a successful but empty body is passed on as it is.
        activity.parseCategories(responseInfo.result);
    }
}
