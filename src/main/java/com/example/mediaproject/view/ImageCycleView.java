/*
 * Banner that shows promo images in a CycleViewPager, with a row of indicator dots and an
 * automatic advance every three seconds. setImageList builds one dot per item, installs an
 * ImageAdapter, which CycleViewPager wraps with its two extra end pages, and starts the timer.
 * AutoScrollTask and PageListener share currentPage: the task increments it, and PageListener sets
 * it to the page actually selected, ignoring the extra end pages. Pressing the pager pauses auto
 * scroll, and releasing it or reaching an idle scroll state restarts it. Detaching from the window
 * stops it. The caller's ImageCycleCallback loads each image and handles clicks.
 */
package com.example.mediaproject.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.MediaPromoData.MediaPromoItem;

import java.util.ArrayList;

public class ImageCycleView extends LinearLayout {

	private Context context;
	CycleViewPager viewPager = null;
	private ImageAdapter adapter;
	private float density;

	// 指示点容器
	private ViewGroup indicatorContainer;
	private ImageView indicatorView = null;
	ImageView[] indicators = null;
	/**
	 * Starts at 1 because the wrapped pager opens on item 1, the first real page.
	 */
	int currentPage = 1;

	/**
	 * Only the two-argument constructor inflates the layout; with this one the pager and dot
	 * container stay null, so setImageList cannot be used.
	 */
	public ImageCycleView(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.density = context.getResources().getDisplayMetrics().density;

		LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);
		viewPager = (CycleViewPager) findViewById(R.id.pager_banner);
		viewPager.setOnPageChangeListener(new PageListener());
		// Returning false leaves the event to the pager, so swiping still works while the timer is
		// paused.
		viewPager.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					stopAutoScroll();
					break;
				case MotionEvent.ACTION_UP:
					startAutoScroll();
					break;
				}
				return false;
			}
		});
		indicatorContainer = (ViewGroup) findViewById(R.id.viewGroup);
	}

	/**
	 * 设置要显示的列表
	 * 
	 * @param data
	 *            图片列表
	 * @param callback
	 *            回调接口
	 */
	public void setImageList(ArrayList<MediaPromoItem> data, ImageCycleCallback callback) {
		// Clears the dots from any earlier list before building one per new item.
		indicatorContainer.removeAllViews();
		int size = data.size();
		indicators = new ImageView[size];
		for (int i = 0; i < size; i++) {
			indicatorView = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			        LayoutParams.WRAP_CONTENT);
			// Margins are 7 pixels on each side and are not scaled by density.
			lp.setMargins(7, 0, 7, 0);
			indicatorView.setLayoutParams(lp);
			// 把刚创建的view赋值到数组
			indicators[i] = indicatorView;

			// In this view banner_dian_blur marks the current page and banner_dian_focus marks the
			// others. Dot 0 starts as current because the pager opens on the first real page.
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.banner_dian_blur);
			} else {
				indicators[i].setBackgroundResource(R.drawable.banner_dian_focus);
			}
			// 把指示点添加到容器
			indicatorContainer.addView(indicators[i]);
		}
		adapter = new ImageAdapter(context, data, callback);
		// CycleViewPager wraps this adapter and moves to item 1, which triggers PageListener for
		// the first real page.
		viewPager.setAdapter(adapter);
		startAutoScroll();

	}

	private final class PageListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int state) {
			if (state == 0) {
				startAutoScroll();
			}
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
			// Positions 0 and length+1 are the extra end pages. CycleViewPager jumps away from
			// them, and the jump fires this method again with the real position.
			if (position == 0 || position == indicators.length + 1) {
				return;
			}
			currentPage = position;
			// Converts a pager position to a dot index, e.g. with 3 items position 2 selects dot
			// 1.
			int newPosition = position - 1;
			indicators[newPosition].setBackgroundResource(R.drawable.banner_dian_blur);
			for (int i = 0; i < indicators.length; i++) {
				if (newPosition != i) {
					indicators[i].setBackgroundResource(R.drawable.banner_dian_focus);
				}
			}
		}
	}

	class AutoScrollTask implements Runnable {

		@Override
		public void run() {
			// On the last real page this moves onto the extra end page, e.g. 3 becomes 4 with 3
			// items. The pager then loops back to 1, and PageListener resets currentPage to 1.
			currentPage++;
			viewPager.setCurrentItem(currentPage);
			// Reposting itself makes a repeating 3000 ms cycle that lasts until stopAutoScroll
			// removes it.
			handler.postDelayed(this, 3000);
		}

	};

	private Handler handler = new Handler();

	private Runnable autoScrollTask = new AutoScrollTask();

	final void startAutoScroll() {
		// Removing first keeps at most one pending task, so repeated starts do not speed up the
		// cycle.
		stopAutoScroll();
		handler.postDelayed(autoScrollTask, 3000);
	}

	final void stopAutoScroll() {
		handler.removeCallbacks(autoScrollTask);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only after a list has been set, since before that there is nothing to scroll.
		if (adapter != null) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}

	class ImageAdapter extends PagerAdapter {
		private Context context;
		/**
		 * Holds views from destroyed pages, which instantiateItem reuses before it creates new
		 * ones.
		 */
		private ArrayList<ImageView> recycledViews;
		ArrayList<MediaPromoItem> items = new ArrayList<MediaPromoItem>();
		ImageCycleCallback clickListener;

		public ImageAdapter(Context context, ArrayList<MediaPromoItem> items, ImageCycleCallback clickListener) {
			this.context = context;
			this.items = items;
			this.clickListener = clickListener;
			recycledViews = new ArrayList<ImageView>();
		}

		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = null;
			// A position outside the list returns null and adds nothing to the container.
			if (items != null && position < items.size()) {
				String url = items.get(position).getPicUrl();
				if (recycledViews.isEmpty()) {
					imageView = new ImageView(context);
				} else {
					imageView = recycledViews.remove(0);
				}
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clickListener.onItemClick(items.get(position), position, v);
					}
				});
				// The tag records which url this reused view now shows.
				imageView.setTag(url);
				container.addView(imageView);
				clickListener.loadImage(url, imageView);
				return imageView;
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the ImageView returned by instantiateItem, which is why
			// isViewFromObject compares identity.
			ImageView view = (ImageView) object;
			container.removeView(view);
			recycledViews.add(view);
		}

	}

	public interface ImageCycleCallback {
		public void loadImage(String imageUrl, ImageView imageView);

		public void onItemClick(MediaPromoItem data, int position, View imageView);
	}

}
