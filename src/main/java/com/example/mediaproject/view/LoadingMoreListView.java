/*
 * ListView that watches its own scroll state. When scrolling stops with the last row visible, it
 * marks itself as loading, shows a 加载中 footer and calls onLoadMore. The caller must call
 * loadComplete once the page has arrived; until then no further request is made.
 */
package com.example.mediaproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks its listener for the next page when it is scrolled to the last row.
 */
public class LoadingMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener loadMoreListener;
    private final TextView footer;
    private boolean loading;

    public LoadingMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setText("加载中…");
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 20, 0, 20);
        // Not selectable, so the footer is not a clickable row, but it still counts in getCount.
        addFooterView(footer, null, false);
        footer.setVisibility(GONE);
        setOnScrollListener(this);
    }

    public void setOnLoadingMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Clears the flag and hides the footer; without this call the list never asks for another
     * page.
     */
    public void loadComplete() {
        loading = false;
        footer.setVisibility(GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so count > 1 needs at least one data row, and the loading
        // flag stops repeat requests while a page is pending.
        if (scrollState == SCROLL_STATE_IDLE && !loading && loadMoreListener != null
                && getAdapter() != null && getCount() > 1
                && getLastVisiblePosition() >= getCount() - 1) {
            loading = true;
            footer.setVisibility(VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
