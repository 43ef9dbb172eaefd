/*
 * Passes the news response body to owner.showNewsList, or shows a long toast when the request
 * fails.
 */
package com.example.mediaproject.category;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 加载新闻的回调
 */
class NewsLoadCallback extends RequestCallBack<String> {
    final HomeFragment owner;

    NewsLoadCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException exception, String s) {
        // The fragment may already be detached when the request finishes, so the toast is shown
        // only while an activity is attached.
        if (owner.getActivity() != null) {
            Toast.makeText(owner.getActivity().getApplicationContext(), "加载新闻失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        String result = stringResponseInfo.result;
        owner.showNewsList(result);
    }
}
