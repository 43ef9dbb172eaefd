/*
 * ViewPager that wraps the given adapter so swiping loops around without end. LoopPagerAdapter
 * adds one extra page at each end: position 0 shows the last real page and position count+1 shows
 * the first. PageChangeWrapper records the selected position and, once scrolling goes idle on one
 * of those extra pages, jumps without animation to the matching real page, so the user sees a
 * continuous loop. Listeners set by callers are wrapped, so this jump logic stays in place.
 */
package com.example.mediaproject.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CycleViewPager extends ViewPager {
	private LoopPagerAdapter loopAdapter;

	public CycleViewPager(Context context) {
		super(context);
		// Installs a wrapper with no delegate so the loop jumps work even if no listener is ever
		// set.
		setOnPageChangeListener(null);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(null);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		loopAdapter = new LoopPagerAdapter(adapter);
		super.setAdapter(loopAdapter);
		// Item 1 is the first real page, because item 0 is the copy of the last page.
		setCurrentItem(1);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// Each call replaces the previous wrapper, and a null listener is allowed because the
		// wrapper checks delegate before forwarding.
		super.setOnPageChangeListener(new PageChangeWrapper(listener));
	}

	private class PageChangeWrapper implements OnPageChangeListener {
		private OnPageChangeListener delegate;
		private int currentPosition;

		public PageChangeWrapper(OnPageChangeListener listener) {
			this.delegate = listener;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegate != null) {
				delegate.onPageScrollStateChanged(state);
			}
			// State 0 is the idle state. With 3 real pages the count is 5: resting on 4 jumps to 1
			// and resting on 0 jumps to 3.
			if (state == 0) {
				if (currentPosition == loopAdapter.getCount() - 1) {
					setCurrentItem(1, false);
				} else if (currentPosition == 0) {
					setCurrentItem(loopAdapter.getCount() - 2, false);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (delegate != null) {
				delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			if (delegate != null) {
				delegate.onPageSelected(position);
			}
		}
	}

	class LoopPagerAdapter extends PagerAdapter {
		private PagerAdapter wrappedAdapter;

		public LoopPagerAdapter(PagerAdapter adapter) {
			this.wrappedAdapter = adapter;
			adapter.registerDataSetObserver(new CycleDataObserver(this));
		}

		@Override
		public int getCount() {
			return wrappedAdapter.getCount() + 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return wrappedAdapter.isViewFromObject(view, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// With 3 real pages, position 0 maps to 2, position 4 maps to 0, and positions 1..3
			// map to 0..2.
			int virtualPosition = position;
			if (position == 0) {
				virtualPosition = wrappedAdapter.getCount() - 1;
			} else if (position == wrappedAdapter.getCount() + 1) {
				virtualPosition = 0;
			} else {
				virtualPosition = position - 1;
			}
			return wrappedAdapter.instantiateItem(container, virtualPosition);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Uses the same mapping as instantiateItem, so the wrapped adapter destroys the page
			// it created.
			int virtualPosition = position == 0 ? wrappedAdapter.getCount() - 1
					: (position == wrappedAdapter.getCount() + 1 ? 0 : position - 1);
			wrappedAdapter.destroyItem(container, virtualPosition, object);
		}

	}

}
