package com.example.mediaproject;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Receives hot-search terms. On failure, parseHotSearch is not called, so the activity is left as
 * it was.
 */
class SearchSuccessCallback extends AjaxCallBack<Object> {
    final SearchActivity activity;

    SearchSuccessCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.parseHotSearch(result);
        super.onSuccess(result);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
    }
}
