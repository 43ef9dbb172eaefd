/*
 * ListView that draws a header view pinned over the top of the list, with content and position
 * that follow the first visible item. The adapter must also implement PinnedHeaderAdapter, which
 * reports for each position whether the header is hidden (0), pinned (1) or pushed up by the next
 * section (2) and fills the header view. The header is measured and laid out with the list but
 * never added as a child; dispatchDraw paints it over the rows. Here only onLayout calls
 * updateHeader, so it must be called again whenever the first visible item changes.
 */
package com.example.mediaproject.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 
 * 需要自定义头部的listView
 *
 */
public class PinnedHeaderListView extends ListView {
	
	public interface PinnedHeaderAdapter {
		int getPinnedState(int position);
		void configurePinnedHeader(View v, int position,int alpha);
	}
	
	private PinnedHeaderAdapter adapter;
	private View pinnedHeader;
	private int headerWidth;
	private int headerHeight;
	private boolean headerVisible = true;
	
	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public PinnedHeaderListView(Context context) {
		super(context);
	}
	
	public void setPinnedHeader(View v) {
		pinnedHeader = v;
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast throws ClassCastException unless the adapter also implements
		// PinnedHeaderAdapter.
		this.adapter = (PinnedHeaderAdapter) adapter;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeader != null) {
			// The header is measured with the list's own specs, and the cached size is reused by
			// every layout call below.
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
			headerWidth = pinnedHeader.getMeasuredWidth();
			headerHeight = pinnedHeader.getMeasuredHeight();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedHeader != null) {
			pinnedHeader.layout(0, 0, headerWidth, headerHeight);
			updateHeader(getFirstVisiblePosition());
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the rows so the header sits on top of them.
		if (pinnedHeader != null && headerVisible) {
			drawChild(canvas, pinnedHeader, getDrawingTime());
		}
	}

	
	public void updateHeader(int firstVisibleItem) {
		if (pinnedHeader != null) {
			// Requires setAdapter to have been called before a header is laid out, because adapter
			// is used without a null check.
			switch (adapter.getPinnedState(firstVisibleItem)) {
			case 0: // 隐藏头部
				headerVisible = false;
				break;
			case 1: // 头部固定显示
				adapter.configurePinnedHeader(pinnedHeader, firstVisibleItem,0);
				headerVisible = true;
				pinnedHeader.layout(0, 0, headerWidth, headerHeight);
				break;
			case 2: // 头部被下一分组推上去
				adapter.configurePinnedHeader(pinnedHeader, firstVisibleItem,0);
				headerVisible = true;
				View child = getChildAt(0);
				if (child != null) {
					int bottom = child.getBottom();
					int headerHeight = pinnedHeader.getHeight();
					int y;
					// Example: header height 40 and first row bottom 25 give y = -15, so the
					// header spans -15..25 and its bottom meets the end of that row.
					if (bottom < headerHeight) {
						y = (bottom - headerHeight);
					} else { 
						y = 0;
					}
					// Re-lays out the header only when its offset has changed.
					if (pinnedHeader.getTop() != y) {
						pinnedHeader.layout(0, y, headerWidth, this.headerHeight + y);
					}
				}
				break;
			}
		}
	}
	
}
