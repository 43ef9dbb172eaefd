/*
 * Search screen that shows six hot-search tags until a keyword is chosen. It then posts the
 * keyword and page number to the media search endpoint and lists the matching items, with
 * pull-to-refresh and load-more paging. A tag tap, a swipe refresh or a load-more event each sets
 * the keyword and page state and then calls loadSearchResults; parsed pages are merged into
 * mediaItems and a new adapter is bound each time. The loading flag makes loadSearchResults return
 * early while it is true. On creation, if a network is available, the user's collected media IDs
 * are also fetched and stored on the application object.
 */
package com.example.mediaproject;

import com.example.mediaproject.app.NetworkChecker;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mediaproject.adapter.MediaItemAdapter;
import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.entity.MediaItem;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.StringUtils;
import com.example.mediaproject.view.LoadingMoreListView;
import com.example.mediaproject.view.OnLoadMoreListener;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener,
		OnLoadMoreListener {

	private LoadingMoreListView listView;
	SwipeRefreshLayout refreshLayout;

	EditText searchEditText;
	private TextView searchButton;

	LinearLayout hotSearchLayout;
	private TextView searchTag1, searchTag2, searchTag3, searchTag4,
			searchTag5, searchTag6;

	TextView noResultView;

	private ProgressDialog progressDialog = null;

	private MyApplication app; // 全局存储
	private UserPreferences userStore;// 登录后拿到的本地存储

	/**
	 * Current search term, sent as the search parameter on every page request; only tag taps set
	 * it here, and refresh and load-more reuse it unchanged.
	 */
	String keyword = "";
	/**
	 * Page number sent as curPage, starting at 1; a tag search or a refresh resets it to 1, and
	 * each accepted load-more adds one.
	 */
	int page = 1;
	/**
	 * True only during a swipe refresh, so loadSearchResults skips the progress dialog; onLoadMore
	 * sets it back to false.
	 */
	private boolean refreshing = false;
	/**
	 * Request guard: loadSearchResults returns before posting while this is true, and sets it just
	 * before issuing a post.
	 */
	boolean loading = false;

	/**
	 * Results accumulated across pages; cleared before page 1 is requested so the first page
	 * replaces rather than appends.
	 */
	ArrayList<MediaItem.MediaItemData> mediaItems = new ArrayList<MediaItem.MediaItemData>();
	ArrayList<MediaItem.MediaItemData> pendingItems = null;
	private MediaItemAdapter adapter = null;

	// 存储累积的收藏ID
	private ArrayList<String> medIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which is why this call comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_search);

		userStore = new UserPreferences(getApplication());

		// The views must be found before the visibility and listener calls below, or those fields
		// would still be null.
		initViews();
		app = MyApplication.getInstance();

		// Collected IDs are fetched only when a network is available; otherwise the application's
		// stored list is left untouched.
		if (new NetworkChecker().isNetworkAvailable(getApplication())) {
			loadCollectedIds();
		}
		// Start in tag mode: the tag panel is visible and the result list stays hidden until a
		// search runs.
		hotSearchLayout.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
		searchTag1.setOnClickListener(new SearchTagClickListener());
		searchTag2.setOnClickListener(new SearchTagClickListener());
		searchTag3.setOnClickListener(new SearchTagClickListener());
		searchTag4.setOnClickListener(new SearchTagClickListener());
		searchTag5.setOnClickListener(new SearchTagClickListener());
		searchTag6.setOnClickListener(new SearchTagClickListener());

		searchEditText.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	protected void onResume() {
		// Coming back with an empty search box brings the tag panel back; a non-empty box keeps
		// whatever results are on screen.
		if (searchEditText.getText().toString().trim().equals("")) {
			hotSearchLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}

		super.onResume();
	}

	/**
	 * Turns a tap on any of the six tags into a fresh page-1 search for that tag's trimmed text.
	 */
	class SearchTagClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// An ID that matches no case leaves the previous keyword in place, so the search below
			// repeats it.
			switch (v.getId()) {
			case R.id.tv_search1: {
				keyword = searchTag1.getText().toString().trim();
			}
				break;
			case R.id.tv_search2: {
				keyword = searchTag2.getText().toString().trim();

			}
				break;
			case R.id.tv_search3: {
				keyword = searchTag3.getText().toString().trim();

			}
				break;
			case R.id.tv_search4: {
				keyword = searchTag4.getText().toString().trim();

			}
				break;
			case R.id.tv_search5: {
				keyword = searchTag5.getText().toString().trim();

			}
				break;
			case R.id.tv_search6: {
				keyword = searchTag6.getText().toString().trim();

			}
				break;
			default:
				break;
			}
			searchEditText.setText(keyword);
			searchEditText.setSelection(keyword.length());
			hotSearchLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			// A new keyword always starts from page 1 with an empty list, so parseSearchResults
			// takes its replace path.
			page = 1;
			if (mediaItems != null) {
				mediaItems.clear();
			}
			loadSearchResults();
		}

	}

	// 加载用户收藏的媒体ID
	private void loadCollectedIds() {
		
	FinalHttp http = new FinalHttp();
	AjaxParams params = new AjaxParams();
	params.put("user_id", userStore.getUserId());
	
	http.post(ApiUrls.getCollectUrl, params, new SearchSuccessCallback(this));
	}

	static void access$5100(SearchActivity activity, Object o1) {
		activity.parseCollectedIds(o1);
	}

		/**
		 * Expects a String shaped like {data:{items:[{med_id:...}]}}. Each med_id is collected in
		 * order and the list replaces the application's collected IDs; an empty items array stores
		 * an empty list. A missing data or items key throws, the trace is printed, and the
		 * application's list is not updated.
		 */
		void parseCollectedIds(Object response) {
			medIds = new ArrayList<String>();
			try {
				JSONObject jsonObject = new JSONObject((String) response);
				JSONObject optJSONObject = jsonObject.getJSONObject("data");
				JSONArray optJSONArray = optJSONObject.getJSONArray("items");
				if (optJSONArray == null || optJSONArray.length() == 0) {

					app.setCollectedMediaIds(medIds);
					
				} else {
					for (int i = 0; i < optJSONArray.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) optJSONArray.opt(i);

						// optString returns an empty string when med_id is absent, so such an
						// entry adds an empty ID.
						String med_id = jsonObject1.optString("med_id");
						medIds.add(med_id);
					}
					app.setCollectedMediaIds(medIds);
				
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	/**
	 * Sends search and curPage to the media search URL; the progress dialog is shown unless a
	 * swipe refresh is running.
	 */
	final void loadSearchResults() {
		try {
			// The dialog is created once and reused for every later page.
			if (this.progressDialog == null) {
				this.progressDialog = new ProgressDialog(this);
			}
			if (!this.progressDialog.isShowing() && !refreshing) {
				this.progressDialog.setMessage("加载中，请稍候");
				this.progressDialog.show();
			}

			// 如果正在加载，则忽略本次时间
			if (loading) {
				return;
			}
			loading = true;

			// 实例化finalhttp
			FinalHttp fh = new FinalHttp();

			// 实例化参数
			AjaxParams params = new AjaxParams();

			// 添加用到的参数
			params.put("search", keyword);
			// The page goes out as text; for example, a tag search followed by three accepted
			// load-more events sends curPage "4".
			params.put("curPage", String.valueOf(page));


			// 执行post方法
		LogUtil.debug("url====" + ApiUrls.getMediaAmpUrl + "search=" + keyword);
		fh.post(ApiUrls.getMediaAmpUrl, params, new SearchAjaxCallback(
				this));
		} catch (Exception e) {
			// 捕获异常
			e.printStackTrace();
		}
	}



	/**
	 * Dismisses only an existing, showing dialog, so repeated calls do nothing.
	 */
	void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	static void access$5300(SearchActivity activity, String s) {
		activity.parseSearchResults(s);
	}

	/**
	 * Parses one page with MediaItem and merges it. If the current list is null or empty, the
	 * page's own list becomes mediaItems; otherwise its items are appended. For example, a 10-item
	 * page 1 followed by a 10-item page 2 leaves 20 items, bound through a new adapter.
	 */
	void parseSearchResults(String json) {

		MediaItem mItem = new MediaItem();
		mItem.parseJson(json);

		if (mediaItems == null || mediaItems.isEmpty()) {
			mediaItems = new ArrayList<MediaItem.MediaItemData>();
			// From here mediaItems refers to the parser's own list, so later appends and clears
			// act on that list.
			mediaItems = mItem.getMedialist();
		} else {
			for (int i = 0; i < mItem.getMedialist().size(); i++) {
				
				mediaItems.add(mItem.getMedialist().get(i));
			}
		}

		// An empty or null combined list shows the no-result text and hides the list area.
		if (mediaItems != null && mediaItems.size() > 0) {
			noResultView.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			adapter = new MediaItemAdapter(this, mediaItems);
			listView.setAdapter(adapter);
		} else {
			noResultView.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		listView = (LoadingMoreListView) findViewById(R.id.listview_search);
		// This activity receives the list's load-more events.
		listView.setOnLoadingMoreListener(this);
		listView.setOnItemClickListener(new SearchItemClickListener(this));

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
		refreshLayout.setOnRefreshListener(this);

		searchEditText = (EditText) findViewById(R.id.etSearch1);
		searchButton = (TextView) findViewById(R.id.btn_search);

		hotSearchLayout = (LinearLayout) findViewById(R.id.linear_remen);
		searchTag1 = (TextView) findViewById(R.id.tv_search1);
		searchTag2 = (TextView) findViewById(R.id.tv_search2);
		searchTag3 = (TextView) findViewById(R.id.tv_search3);
		searchTag4 = (TextView) findViewById(R.id.tv_search4);
		searchTag5 = (TextView) findViewById(R.id.tv_search5);
		searchTag6 = (TextView) findViewById(R.id.tv_search6);
		noResultView = (TextView) findViewById(R.id.tv_nochanpin);

		ImageView finishView = (ImageView) findViewById(R.id.search_fanhui);
		finishView.setOnClickListener(new SearchFinishClickListener(this));
	}

	/**
	 * Asks for the next page only when no request is running. listView.loadComplete is called
	 * straight after issuing the request, not when the response arrives.
	 */
	@Override
	public void onLoadMore() {
		// Clearing this means the next page shows the progress dialog.
		refreshing = false;
		if (!loading) {
			page++;
			loadSearchResults();
		}
		listView.loadComplete();
	}

	/**
	 * Pull-to-refresh reloads page 1 of the current keyword; refreshing is set first so
	 * loadSearchResults keeps the progress dialog hidden.
	 */
	@Override
	public void onRefresh() {
		refreshing = true;
		page = 1;
		mediaItems.clear();
		loadSearchResults();
	}
}
