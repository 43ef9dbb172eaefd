/*
 * Handles media list page responses for MediaCategoryFragment. Both outcomes dismiss the progress
 * dialog and stop the refresh spinner. On success the page is parsed into the fragment's reused
 * MediaEntity and either appended to a non-empty mediaList or adopted as the list. The panel then
 * shows the empty view or the results with a freshly built adapter. A new query must clear
 * mediaList first, as CategoryLoadCallback does.
 */
package com.example.mediaproject.category;

import android.view.View;

import com.example.mediaproject.adapter.MediaListAdapter;
import com.example.mediaproject.entity.MediaEntity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MediaListLoadCallback extends RequestCallBack<String> {

    final MediaCategoryFragment owner;

    MediaListLoadCallback(MediaCategoryFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        // The failure path checks isShowing before dismissing; the success path dismisses whenever
        // the dialog exists.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        if (owner.swipeRefresh != null) {
            owner.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        if (owner.swipeRefresh != null) {
            owner.swipeRefresh.setRefreshing(false);
        }
        // The entity is created once and reused for later pages, so getTotalRecords always
        // reflects the most recent response.
        if (owner.mediaEntity == null) {
            owner.mediaEntity = new MediaEntity();
        }
        owner.mediaEntity.parseJson(arg0.result);
        // A non-empty list keeps earlier pages and grows, so 10 items plus a 10-item page gives
        // 20; a null or empty list is replaced by the parsed page.
        if (owner.mediaList != null && !owner.mediaList.isEmpty()) {
            for (int i = 0; i < owner.mediaEntity.getMedialist().size(); i++) {
                owner.mediaList.add(owner.mediaEntity.getMedialist().get(i));
            }
        } else {
            owner.mediaList = owner.mediaEntity.getMedialist();
        }
        // A total of zero shows the empty view even when items were parsed.
        if (owner.mediaList.isEmpty() || owner.mediaEntity.getTotalRecords() == 0) {
            owner.subLayout.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.swipeRefresh.setVisibility(View.GONE);
            owner.dataLayout.setVisibility(View.VISIBLE);
        } else {
            owner.subLayout.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.GONE);
            owner.swipeRefresh.setVisibility(View.VISIBLE);
            owner.dataLayout.setVisibility(View.VISIBLE);
            // A new adapter is built over the whole accumulated list on every page.
            owner.listAdapter = new MediaListAdapter(owner.getActivity(), owner.mediaList);
            owner.mediaListView.setAdapter(owner.listAdapter);
        }
    }
}
