/*
 * Lists the media items the current user has published. onCreate binds the list and adapter,
 * registers a receiver that finishes the activity on the reviseflag action, and posts the stored
 * user id as publisher; MediaListCallBack hands the reply to handleMediaList through the static
 * dispatchMediaList. handleMediaList merges the parsed items into mediaItems, switches between the
 * list and the empty text, and setupList refreshes the adapter and installs ScrollPagingListener.
 * When scrolling reaches the end, that listener adds the footer and starts PageLoadThread, which
 * works with loadPage on mediaItems.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.adapter.MediaItemAdapter;
import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.entity.MediaItem;
import com.example.mediaproject.util.LogUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class MediaAddListActivity extends Activity {

	/** 控件 */
	ListView listView;
	private ImageView backButton;
	private TextView titleText;
	private UserPreferences userStore;
	private TextView emptyText;
	/** 消息广播 */
	private ReceiveBroadCast receiver;
	View footerView;
	/**
	 * Shared by the adapter, the item click handler and loadPage; handleMediaList may replace it
	 * with the parsed list.
	 */
	ArrayList<MediaItem.MediaItemData> mediaItems = null;
	ProgressDialog loadingDialog = null;
	/**
	 * Cleared when a page load starts, so the scroll listener starts at most one PageLoadThread
	 * while it stays false.
	 */
	boolean hasMore = true;
	MediaItemAdapter adapter = null;
	Handler handler = new MediaListHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_media_add_list);
		bindViews();

		userStore = new UserPreferences(
				MediaAddListActivity.this.getApplicationContext());
		mediaItems = new ArrayList<MediaItem.MediaItemData>();
		backButton.setOnClickListener(new BackClickListener());
		titleText.setText("我的发布");

		registerBroadcast();
		loadPublishedMedia();
	}


	private void loadPublishedMedia() {
		// The dialog is created and shown only on the first load.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(MediaAddListActivity.this);
			loadingDialog.setMessage("正在加载，请稍后…");
			loadingDialog.show();
		}
		FinalHttp mediaAmp = new FinalHttp();
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("publisher", userStore.getUserId());
		mediaAmp.post(ApiUrls.getMediaAmpUrl,ajaxParams,new MediaListCallBack(this));
	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			MediaAddListActivity.this.finish();
		}
	}

	private void registerBroadcast() {
		receiver = new ReceiveBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("reviseflag");
		// Registered here and unregistered in onDestroy, so any reviseflag broadcast while the
		// activity is alive closes it.
		registerReceiver(receiver, intentFilter);
	}

	class ItemClickHandler implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(final AdapterView<?> parent, final View v,
				final int position, long id) {
			// The clicked position indexes mediaItems to pick the media id, and the activity name
			// is passed as the source.
			MediaDetailActivity.start(MediaAddListActivity.this,
					mediaItems.get(position).getMedia_id(),
					"MediaAddListActivity");
		}
	}

	/** 布局控件 */
	private void bindViews() {
		titleText = (TextView) findViewById(R.id.top_bar_center_title);
		listView = (ListView) findViewById(R.id.media_add_listview);
		listView.setOnItemClickListener(new ItemClickHandler());
		mediaItems = new ArrayList<MediaItem.MediaItemData>();
		adapter = new MediaItemAdapter(MediaAddListActivity.this, mediaItems);
		listView.setAdapter(adapter);
		emptyText = (TextView) findViewById(R.id.tv_empty);
		backButton = (ImageView) findViewById(R.id.top_bar_back);
	}

	static void dispatchMediaList(MediaAddListActivity activity, String s) {
		activity.handleMediaList(s);
	}

	/** 媒体列表处理 */
	private void handleMediaList(String object) {
		MediaItem item = new MediaItem();
		item.parseJson(object);
		// With items already present the parsed items are appended one by one; with none, the list
		// is replaced by the parsed list itself.
		if (mediaItems.size() > 0) {
			for (int i = 0; i < item.getMedialist().size(); i++) {
				mediaItems.add(item.getMedialist().get(i));
			}
		} else {
			mediaItems = item.getMedialist();
		}

		// The null and size checks decide whether the list or the empty text is shown.
		if (mediaItems != null && mediaItems.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

		setupList(mediaItems.size());
		listView.setOnItemClickListener(new ItemClickHandler());
	}

	private void setupList(int totalItems) {
		// The adapter is given the current list, since handleMediaList may have replaced the list
		// reference it held.
		adapter.setItems(mediaItems);
		adapter.notifyDataSetChanged();
		footerView = View.inflate(this, R.layout.footer, null);
		// The footer is added and removed at once, leaving the list without it while footerView
		// stays ready for the scroll listener.
		listView.addFooterView(footerView);
		listView.removeFooterView(footerView);
		// A new scroll listener replaces the old one on each result, with page counts taken from
		// the current total.
		listView.setOnScrollListener(new ScrollPagingListener(totalItems));
	}

	/** 广播接收器 */
	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			MediaAddListActivity.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		listView.setAdapter(null);
		super.onDestroy();
	}


	final class ScrollPagingListener implements AbsListView.OnScrollListener {
		final MediaAddListActivity activity = MediaAddListActivity.this;
		private int totalPages = 0;
		/**
		 * Seven is used only to turn a scroll position into a page number; data pages in loadPage
		 * hold 20 items.
		 */
		private int pageSize = 7;

		public ScrollPagingListener(int totalItems) {
			// Integer division by 20: for example 60 items give 3 pages and 45 give 2.
			totalPages = totalItems / 20;
			LogUtil.debug("总页数" + totalPages);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			LogUtil.debug("i scrollState " + scrollState);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			int currentItem = firstVisibleItem + visibleItemCount;
			// With 7 rows starting at row 7 of 14, currentItem is 14 and pageNum is 14 / 7 + 1 =
			// 3; that reaches the end and, with 3 pages and hasMore set, starts a load.
			int pageNum = currentItem / pageSize + 1;
			if (currentItem == totalItemCount && pageNum <= totalPages
					&& hasMore) {
				hasMore = false;
				// The footer is shown before the thread starts, while the next page is being read.
				listView.addFooterView(footerView);
				Thread pageThread = new PageLoadThread(this, currentItem);

				pageThread.start();
			}
		}

	}

	public ArrayList<MediaItem.MediaItemData> loadPage(int start) {
		ArrayList<MediaItem.MediaItemData> pageData = new ArrayList<MediaItem.MediaItemData>();

		// Reads up to 20 items from start; an index past the end throws inside the loop and is
		// skipped, so start 40 with 45 items returns 5.
		for (int i = start; i < (start + 20); i++) {
			try {
				pageData.add(mediaItems.get(i));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The offset grows by 20 on every call, whatever number of items were actually copied.
		this.offset += 20;
		return pageData;
	}

	private int offset = 0;
}
