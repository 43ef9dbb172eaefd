/*
 * Shows the signed-in user's collected media as a list paged twenty rows at a time, with dialogs
 * for deletion. onCreate sends users without an id to LoginActivity. Otherwise requestCollectList
 * posts the user id, with CollectLoadCallback as the callback. parseCollectResult parses a
 * response into mediaList, records the collected ids in MyApplication and calls setupList to show
 * the first page. PagingScrollListener later starts CollectPageLoadThread when the bottom is
 * reached; offset, pageList and canLoadMore are the state shared between these steps. A long press
 * opens DeleteConfirmDialog for that row, and the right title opens DeleteAddDialog.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mediaproject.adapter.MediaItemAdapter;
import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.entity.MediaItem;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.StringUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 收藏.
 */
public class CollectActivity extends Activity {
	MyApplication app;
	/** 用户id */
	String userId;
	private UserPreferences userPrefs;
	/** 顶部标题 */
	private TextView titleView;
	/** 顶部右边标题 */
	private TextView rightTitleView;
	/** 返回按钮 */
	private ImageView backButton;
	/** 收藏列表 */
	ListView listView;
	/** 网络请求所获的收藏媒介 */
	ArrayList<MediaItem.MediaItemData> mediaList;
	/** 适配器上的数据 */
	ArrayList<MediaItem.MediaItemData> pageList;
	/**
	 * This is the start index in mediaList of the next page. loadPage advances it by 20 on every
	 * call, however many items it actually copies.
	 */
	int offset = 0; // 页面偏移值
	View footerView; // 尾视图
	MediaItemAdapter listAdapter = null;
	ProgressDialog progressDialog = null;
	BitmapUtils imageLoader = null; // 加载网络图片工具类
	boolean canLoadMore = true; // 是否可以加载更多，防止滑动时重复加载下一页。
	Handler handler = new CollectHandler(this);
	RelativeLayout emptyLayout;
	private ArrayList<String> collectIds;
	/**
	 * The number of collected ids, set in parseCollectResult. Paging uses mediaList.size()
	 * instead.
	 */
	int totalCount;
	DeleteConfirmDialog deleteDialog;
	DeleteAddDialog deleteAddDialog;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_shoucang);
		userPrefs = new UserPreferences(getApplication());
		userId = userPrefs.getUserId();
		// initViews runs before the login check because the else branch uses the views. The
		// redirect tags the login request with this screen's name under "activity".
		initViews();
		app = MyApplication.getInstance();
		if (!StringUtils.hasUserId(getApplication())) {
			Intent tologin = new Intent();
			tologin.setClass(this, LoginActivity.class);
			tologin.putExtra("activity", "CollectActivity");
			startActivity(tologin);
			finish();
		} else {
			/** 返回按钮监听 */
			backButton.setOnClickListener(new CollectCloseListener(this));
			titleView.setText("关注");
			requestCollectList();

			rightTitleView.setOnClickListener(new OpenDialogClickListener());
		}
	}

	class OpenDialogClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			deleteAddDialog = new DeleteAddDialog(CollectActivity.this, R.style.MyDialogStyle);
			deleteAddDialog.show();
		}
	}

	/**
	 * 请求收藏列表
	 */
	private void requestCollectList() {
		// The dialog is created and shown only on the first call; later calls find it non-null and
		// do not show it again.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载，请稍后…");
			progressDialog.show();
		}

		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("user_id", userId);

		fh.post(ApiUrls.getCollectUrl, params, new CollectLoadCallback(this));

	}

	/**
	 * 解析收藏媒介
	 * 
	 * @param result
	 */
	void parseCollectResult(Object result) {
		mediaList = new ArrayList<MediaItem.MediaItemData>();
		collectIds = new ArrayList<String>();
		MediaItem mediaItem = new MediaItem();
		// parseJson receives the raw response text, and the list it parses replaces mediaList.
		mediaItem.parseJson(result.toString());
		mediaList = mediaItem.getMedialist();
		if (mediaList.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			collectIds = mediaItem.getCollectlist();
			// The shared ids are updated only when the list is non-empty; an empty result leaves
			// MyApplication's ids untouched.
			app.setCollectedMediaIds(collectIds);
			totalCount = collectIds.size();
			this.setupList(mediaList.size());
		}

	}

	/**
	 * 适配列表
	 */
	private void setupList(int totalcount) {

		// 页面内数据
		pageList = loadPage(offset);

		imageLoader = new BitmapUtils(getApplicationContext());

		// 创建适配器，并关联数据源
		listAdapter = new MediaItemAdapter(this, pageList);
		// 创建尾视图，先添加到列表再设置适配器，随后将其移除。
		footerView = View.inflate(this, R.layout.footer, null);

		// On older Android versions a footer can be added only before setAdapter, unless the
		// adapter is already wrapped for headers and footers. Adding one first forces that
		// wrapping, so onScroll can add the footer again later without an error.
		listView.addFooterView(footerView);
		listView.setAdapter(listAdapter);
		listView.removeFooterView(footerView);
		// The page count comes from mediaList's size, passed in by parseCollectResult.
		listView.setOnScrollListener(new PagingScrollListener(totalcount));
		listView.setOnItemClickListener(new MediaItemClickListener());
		listView.setOnItemLongClickListener(new ItemLongClickListener());
	}

	/**
	 * 增加偏移地址的页面
	 * 
	 * @param offset
	 * @return
	 */
	public ArrayList<MediaItem.MediaItemData> loadPage(int offset) {
		ArrayList<MediaItem.MediaItemData> pageItems = new ArrayList<MediaItem.MediaItemData>();
		// The size check skips indexes past the end. With 45 items and offset 40, rows 40 to 44
		// are copied and 45 to 59 are skipped, leaving the field at 60.
		for (int i = offset; i < offset + 20; i++) {

			try {
				if (mediaList != null && !mediaList.isEmpty() && mediaList.size() > i) {
					pageItems.add(mediaList.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// This advances the field, not the parameter that shadows it; the argument only chooses
		// where copying starts.
		this.offset += 20;
		return pageItems;
	}

	/**
	 * 列表项单击监听器
	 */
	class MediaItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The position indexes pageList, the adapter's data, not mediaList.
			MediaDetailActivity.start(CollectActivity.this, pageList.get(position).getMedia_id(), "CollectActivity");
			CollectActivity.this.finish();
		}
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.top_bar_center_title);
		listView = (ListView) this.findViewById(R.id.shoucang_list);
		backButton = (ImageView) this.findViewById(R.id.top_bar_back);
		rightTitleView = (TextView) this.findViewById(R.id.top_bar_right_title);
		emptyLayout = (RelativeLayout) this.findViewById(R.id.Shoucanglist_nodata);
	}

	final class PagingScrollListener implements AbsListView.OnScrollListener {
		final CollectActivity activity = CollectActivity.this;
		private int pageCount = 0;
		private int pageSize = 20;

		public PagingScrollListener(int totalcount) {
			// Rounded up, so 40 items give 2 pages and 45 give 3.
			pageCount = (totalcount + pageSize - 1) / pageSize;
			LogUtil.debug("总页数", pageCount);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int arg1) {
			// 当滚动状态改变时调用。View view表示每当滚动状态改变时被调用的视图
			// fling (状态码 : 2)
			// touch_scroll (状态码 : 1)
			// idle (状态码 : 0)
			Log.i("i", " scrollState " + arg1);
		}

		/*
		 * firstVisibleItem:当前能看见的第一个列表项ID（从0开始）（简单来说就是被卷上去的条目个数）
		 * visibleItemCount：当前能看见的列表项个数（小半个也算） totalItemCount：列表项共数
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			int lastItem = firstVisibleItem + visibleItemCount;
			// currentpage is the page the next load would fill. With 45 items, lastItem 20 gives
			// page 2 and lastItem 40 page 3, which load; lastItem 45 gives page 4, which stops.
			int currentpage = (lastItem + pageSize - 1) / pageSize + 1;
			// 滚动到列表底部且还有下一页时，加载下一页。
			if (lastItem == totalItemCount && currentpage <= pageCount && canLoadMore == true) {
				// Clearing the flag stops further scroll events from starting more loads while a
				// page is loading; this listener never sets it back to true. The footer shows
				// during the load, and lastItem tells the thread where the list currently ends.
				canLoadMore = false;
				listView.addFooterView(footerView);
				new CollectPageLoadThread(this, lastItem).start();
			}
		}

	}

	/**
	 * 列表项长按监听器
	 */
	class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
			deleteDialog = new DeleteConfirmDialog(CollectActivity.this, R.style.MyDialogStyle, position);
			deleteDialog.show();
			// Returning true consumes the long press, so the item click listener does not also
			// open the detail page.
			return true;
		}
	}

	/**
	 * 确认删除dialog
	 */
	class DeleteConfirmDialog extends AlertDialog {
		private TextView trueView;
		private TextView falseView;
		CollectActivity activity;

		int theme;

		int position;

		@Override
		protected void onCreate(Bundle arg0) {
			super.onCreate(arg0);
			this.setContentView(R.layout.dialog_delete);
			trueView = (TextView) findViewById(R.id.tv_delete_true);
			falseView = (TextView) findViewById(R.id.tv_delete_false);
			// The custom layout replaces AlertDialog's own. The delete listener receives this
			// dialog, which carries the row position.
			trueView.setOnClickListener(new CollectDeleteItemListener(this));
			falseView.setOnClickListener(new CollectItemDialogCancelListener(this));
		}

		public DeleteConfirmDialog(CollectActivity activity, int theme, int position) {
			super(activity, theme);
			this.activity = activity;
			this.theme = theme;
			// The index of the long-pressed row, kept for CollectDeleteItemListener.
			this.position = position;
		}
	}

	class DeleteAddDialog extends AlertDialog {
		TextView yesView;
		TextView noView;
		CollectActivity activity;

		int theme;

		@Override
		protected void onCreate(Bundle arg0) {
			super.onCreate(arg0);
			this.setContentView(R.layout.dialog_deletadd);
			yesView = (TextView) findViewById(R.id.tv_delete_yes);
			noView = (TextView) findViewById(R.id.tv_delete_no);
			noView.setOnClickListener(new CollectDialogDismissListener(this));
			// Yes runs CollectDeleteAllListener; no goes to CollectDialogDismissListener.
			yesView.setOnClickListener(new CollectDeleteAllListener(this));

		}

		public DeleteAddDialog(CollectActivity activity, int theme) {
			super(activity, theme);
			this.activity = activity;
			this.theme = theme;
		}
	}
}
