package com.example.mediaproject;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Receives the user's collected media ids. On failure, parseCollectedIds is not called, so the activity is left as
 * it was.
 */
class SearchSuccessCallback extends AjaxCallBack<Object> {
    final SearchActivity activity;

    SearchSuccessCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.parseCollectedIds(result);
        super.onSuccess(result);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
    }
}
