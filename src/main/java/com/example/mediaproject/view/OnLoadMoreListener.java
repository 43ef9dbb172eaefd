/*
 * Callback that a LoadingMoreListView calls when the next page should be fetched.
 */
package com.example.mediaproject.view;

public interface OnLoadMoreListener {
    void onLoadMore();
}
