/*
 * Handles search results for SearchActivity through an afinal AjaxCallBack. A success clears
 * loading, passes result.toString() to parseSearchResults and dismisses the progress. A failure
 * clears loading and the progress, shows the no-result view and hot searches, hides the result
 * list and shows a toast. Both paths end by calling the superclass handler.
 */
package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

class SearchAjaxCallback extends AjaxCallBack<Object> {
    final SearchActivity activity;

    SearchAjaxCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        if (activity.refreshLayout != null) {
            activity.refreshLayout.setRefreshing(false);
        }
        activity.loading = false;
        activity.parseSearchResults(result.toString());
        activity.dismissProgress();
        super.onSuccess(result);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        LogUtil.error("onFailure", strMsg);
        activity.loading = false;
        activity.dismissProgress();
        activity.noResultView.setVisibility(View.VISIBLE);
        activity.refreshLayout.setVisibility(View.GONE);
        activity.refreshLayout.setRefreshing(false);
        activity.hotSearchLayout.setVisibility(View.VISIBLE);
        ToastUtil.show(activity, "请求失败");
        super.onFailure(t, strMsg);
    }
}
