/*
 * Shows a two-level browser of media categories and a paged media list filtered by the chosen
 * category. The radio group picks which category dictionary loadModules requests: med_module in
 * mode 0, media in mode 1; CategoryLoadCallback receives the reply. Tapping an outer category
 * either reveals its children (an expandable list in mode 0, a grid in mode 1) or, if it has none,
 * sets moduleType or medStyle and calls loadMedia. Every fresh selection or refresh clears
 * mediaList and restarts at curPage 1, while onLoadMore only advances curPage and keeps the
 * current filter.
 */
package com.example.mediaproject.category;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.SearchActivity;
import com.example.mediaproject.adapter.CategoryExpandableAdapter;
import com.example.mediaproject.adapter.CategoryParentAdapter;
import com.example.mediaproject.adapter.ChildGridAdapter;
import com.example.mediaproject.adapter.MediaListAdapter;
import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.MediaCategoryEntity;
import com.example.mediaproject.entity.MediaEntity;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.view.LoadingMoreListView;
import com.example.mediaproject.view.OnLoadMoreListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class MediaCategoryFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
		CategoryExpandableAdapter.OnCategoryClickListener, OnLoadMoreListener {

	private MyApplication app;

	private ImageView backButton;
	/**
	 * Index of the chosen outer category, kept equal to outerPosition; onCategoryClick uses it to
	 * find the parent of a tapped child.
	 */
	int selectedIndex = 0;
	/**
	 * Children of the selected outer category, passed to whichever sub adapter the current mode
	 * shows.
	 */
	ArrayList<MediaCategoryEntity.MediaCategoryData> subCategories;

	/**
	 * Sent as module_type. In mode 0 it holds an outer category id, or a comma-joined path built
	 * by onCategoryClick; in mode 1 it is cleared.
	 */
	String moduleType = "";
	/**
	 * Sent as med_style. Only mode 1 fills it, with the outer category id.
	 */
	String medStyle = "";
	private TextView searchView;
	private RadioGroup radioGroup;
	private RadioButton defaultRadio;
	private ListView outerList;
	private TextView lineView;
	LinearLayout subLayout;
	/**
	 * The one list instance passed to the outer, expandable and grid adapters.
	 */
	ArrayList<MediaCategoryEntity.MediaCategoryData> categories = new ArrayList<MediaCategoryEntity.MediaCategoryData>();
	CategoryParentAdapter outerAdapter;
	int outerPosition = 0;
	/**
	 * 0 means the med_module dictionary, with an expandable sub-list and the id sent as
	 * module_type. 1 means the media dictionary, with a grid and the id sent as med_style.
	 */
	int mode = 0;
	CategoryExpandableAdapter subAdapter;
	ExpandableListView subExpandableList;
	ChildGridAdapter gridAdapter;
	GridView subGrid;
	LinearLayout dataLayout;
	SwipeRefreshLayout swipeRefresh;
	LoadingMoreListView mediaListView;
	MediaListAdapter listAdapter;
	private TextView allView;
	TextView titleView;
	TextView emptyView;
	ProgressDialog progressDialog;
	/**
	 * 1-based page number sent as curPage; set back to 1 for each new filter or refresh, and
	 * incremented by onLoadMore.
	 */
	int curPage = 1;

	private String areaAttr;

	MediaEntity mediaEntity = null;

	ArrayList<MediaEntity.MediaData> mediaList = null;

	/**
	 * Sent as hotsale: "0" when the fragment was created with isHotSale true, "1" otherwise. The
	 * value "1" also hides the back button.
	 */
	private String hotSaleFlag = "1";

	/**
	 * Name of the last outer category that had children; tv_all puts it before ">全部" in the title.
	 */
	String catName;

	/**
	 * Stores the hot-sale choice in the arguments that onCreateView reads; getArguments() would be
	 * null there for an instance made without them.
	 */
	public static MediaCategoryFragment newInstance(boolean isHotSale) {
		MediaCategoryFragment f = new MediaCategoryFragment();
		Bundle args = new Bundle();
		args.putBoolean("intent_is_hot_sale", isHotSale);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_media_category,
				container, false);
		// Must run before initViews, which decides the back button's visibility and listener from
		// this flag.
		hotSaleFlag = (getArguments().getBoolean("intent_is_hot_sale") ? "0" : "1");
		initViews(view);
		// initData comes after initViews because it attaches adapters to the list views found
		// there.
		initData();
		return view;
	}

	protected void initData() {
		app = MyApplication.getInstance();
		areaAttr = this.app.getAreaAttr();
		outerAdapter = new CategoryParentAdapter(
				getContext().getApplicationContext(), categories);
		outerList.setAdapter(outerAdapter);
		subAdapter = new CategoryExpandableAdapter(getContext()
				.getApplicationContext(), categories, this);
		this.subExpandableList.setAdapter(subAdapter);
		this.subExpandableList.setOnGroupClickListener(new SubGroupClickListener(
				this));
		this.subExpandableList
				.setOnChildClickListener(new SubChildClickListener(this));
		// Starts with the med_module dictionary, matching mode 0 and the default radio button.
		loadModules("med_module");
	}

	protected void initViews(View view) {
		backButton = (ImageView) view.findViewById(R.id.top_bar_back);
		if (hotSaleFlag.equals("1")) {
			backButton.setVisibility(View.INVISIBLE);
		} else {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);
		}
		this.lineView = (TextView) view.findViewById(R.id.tv_line);
		searchView = (TextView) view.findViewById(R.id.tv_meida_search);
		searchView.setOnClickListener(this);
		radioGroup = (RadioGroup) view.findViewById(R.id.media_radio_group);
		defaultRadio = (RadioButton) view.findViewById(R.id.btn_0);
		// The listener is registered before check, so if check changes the selection,
		// onCheckedChanged runs and sets mode and dictionary to match.
		radioGroup.setOnCheckedChangeListener(this);
		radioGroup.check(defaultRadio.getId());
		allView = (TextView) view.findViewById(R.id.tv_all);
		allView.setOnClickListener(this);
		outerList = (ListView) view
				.findViewById(R.id.lv_outer_category_media);
		outerList.setOnItemClickListener(this);
		subLayout = (LinearLayout) view
				.findViewById(R.id.line_meida_category_sub);
		subExpandableList = (ExpandableListView) subLayout
				.findViewById(R.id.exlv);
		subGrid = (GridView) subLayout.findViewById(R.id.gv);
		subGrid.setOnItemClickListener(new SubCategoryItemClickListener(this));
		dataLayout = (LinearLayout) view.findViewById(R.id.line_media_data);
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
		swipeRefresh.setOnRefreshListener(this);
		mediaListView = (LoadingMoreListView) swipeRefresh
				.findViewById(R.id.media_setmeal_listview);
		mediaListView.setOnItemClickListener(new MediaSearchItemClickListener(
				this));
		mediaListView.setOnLoadingMoreListener(this);
		this.listAdapter = new MediaListAdapter(getActivity());
		mediaListView.setAdapter(listAdapter);
		this.titleView = (TextView) dataLayout.findViewById(R.id.tx_sele_title);
		this.emptyView = (TextView) view.findViewById(R.id.tv_empty);
	}

	/**
	 * Posts dicCode and multi=2 as form fields to the dictionary endpoint, and
	 * CategoryLoadCallback gets the reply. url2 only goes to the debug log; the request body comes
	 * from rp.
	 */
	private void loadModules(String dicCode) {
		HttpUtils utils = new HttpUtils();
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("dicCode", dicCode);
		rp.addBodyParameter("multi", "2");
		String url2 = ApiUrls.getDicDataUrl + "?" + "dicCode=med_module"
				+ "&multi=2";
		LogUtil.debug("url===" + url2);
		utils.send(HttpRequest.HttpMethod.POST, ApiUrls.getDicDataUrl, rp,
				new CategoryLoadCallback(this));
	}

	/**
	 * Asks for the next page with the filter already in effect and, unlike onRefresh, keeps
	 * mediaList. loadComplete runs as soon as the request is queued, not when its reply arrives.
	 */
	@Override
	public void onLoadMore() {
		this.curPage += 1;
		loadMedia(this.moduleType, this.medStyle);
		this.mediaListView.loadComplete();
	}

	/**
	 * Pull-to-refresh reloads page 1 of the current filter. mediaList starts null, hence the check
	 * before clearing it.
	 */
	@Override
	public void onRefresh() {
		if (null != this.mediaList) {
			mediaList.clear();
		}
		this.curPage = 1;
		loadMedia(this.moduleType, this.medStyle);
	}

	// 一级分类
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectCategory(position);
	}

	/**
	 * Either reveals the children of the tapped outer category or, when it has none, loads media
	 * for it directly. For example, in mode 0 with a childless id "8": moduleType becomes "8",
	 * medStyle "", curPage 1, and then loadMedia runs. When there are children no media request is
	 * made here; a later child tap or tap on "all" makes it.
	 */
	private void selectCategory(int position) {
		outerPosition = position;
		selectedIndex = position;
		outerAdapter.setSelectedPosition(selectedIndex);
		if (categories.get(position).getmArryLtSub() != null) {
			// 存在二级
			this.subLayout.setVisibility(View.VISIBLE);
			this.dataLayout.setVisibility(View.GONE);
			if (mode == 0) {
				subExpandableList.setVisibility(View.VISIBLE);
				subGrid.setVisibility(View.GONE);
				subCategories = categories.get(position).getmArryLtSub();
				subAdapter.setCategories(subCategories);
				// Expands every group so all children show without a further tap.
				for (int i = 0; i < subAdapter.getGroupCount(); i++) {
					subExpandableList.expandGroup(i);
				}
				catName = categories.get(position).getmStrCatName();
				this.moduleType = categories.get(position).getmStrCatId();
				this.medStyle = "";
			} else {
				// Mode 1 filters by med_style, so module_type is cleared. gridAdapter exists here
				// because onCheckedChanged creates it whenever it sets mode 1.
				this.moduleType = "";
				this.medStyle = categories.get(position).getmStrCatId();
				catName = categories.get(position).getmStrCatName();
				subExpandableList.setVisibility(View.GONE);
				subGrid.setVisibility(View.VISIBLE);
				subCategories = categories.get(position).getmArryLtSub();
				gridAdapter.setCategories(subCategories);
			}
		} else {
			// 直接加载数据
			if (mode == 0) {
				this.moduleType = categories.get(position).getmStrCatId();
				this.medStyle = "";
			} else {
				this.medStyle = categories.get(position).getmStrCatId();
				this.moduleType = "";
			}
			// The tips string is a format whose slot takes the category name; the result is
			// rendered as HTML.
			titleView.setText(Html.fromHtml(String.format(
					getString(R.string.meida_category_selel_tips),
					categories.get(position).getmStrCatName())));
			if (null != mediaList) {
				mediaList.clear();
			}
			curPage = 1;
			loadMedia(this.moduleType, this.medStyle);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_all:
			// Reloads from page 1 with the filter left by the last outer selection, titled
			// catName>全部 (all).
			titleView.setText(Html.fromHtml(String.format(
					getString(R.string.meida_category_selel_tips), catName
							+ ">" + "全部")));
			if (null != mediaList) {
				mediaList.clear();
			}
			curPage = 1;
			loadMedia(this.moduleType, this.medStyle);
			break;
		case R.id.top_bar_back:
			// Reached only when hotSaleFlag is "0"; otherwise initViews gives the back button no
			// listener.
			getActivity().finish();
			break;
		case R.id.tv_meida_search:
			startActivity(new Intent(getActivity(), SearchActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Shows one reused progress dialog, then posts area_attr, module_type, med_style, an empty
	 * med_state, hotsale and curPage; MediaListLoadCallback gets the reply. The isShowing check
	 * stops a second call from re-showing the dialog while it is still up.
	 */
	final void loadMedia(String moduleType, String medStyle) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
		}
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage(getActivity().getResources().getString(
					R.string.uploading));
			progressDialog.show();
		}
		// Re-read on every call, so a change of area in the application applies from the next
		// load.
		areaAttr = app.getAreaAttr();
		HttpUtils utils = new HttpUtils();
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("area_attr", areaAttr);
		rp.addBodyParameter("module_type", moduleType);
		rp.addBodyParameter("med_style", medStyle);
		rp.addBodyParameter("med_state", "");
		rp.addBodyParameter("hotsale", hotSaleFlag);
		rp.addBodyParameter("curPage", String.valueOf(curPage));
		// Used only for the debug log; the POST body is built from rp.
		String url2 = ApiUrls.getAllMediaUrl + "?" + "area_attr=&"
				+ areaAttr + "module_type=" + moduleType + "&media_style="
				+ medStyle + "&med_state=" + "&hotsale=" + hotSaleFlag;
		LogUtil.debug("url===" + url2);
		utils.send(HttpRequest.HttpMethod.POST, ApiUrls.getAllMediaUrl, rp, new MediaListLoadCallback(this));
	}

	/**
	 * Switching dictionaries moves the selection back to the first outer entry and reloads
	 * categories for the new mode. Each switch to mode 1 builds a new grid adapter over the same
	 * categories list.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		selectedIndex = outerPosition = 0;
		switch (checkedId) {
		case R.id.btn_0:
			this.lineView.setVisibility(View.GONE);
			this.mode = 0;
			loadModules("med_module");
			break;
		case R.id.btn_1:
			this.lineView.setVisibility(View.VISIBLE);
			this.mode = 1;
			this.gridAdapter = new ChildGridAdapter(getActivity()
					.getApplicationContext(), categories);
			this.subGrid.setAdapter(gridAdapter);
			loadModules("media");
			break;
		}
	}

	/**
	 * Callback that initData registers with subAdapter; it builds a comma-joined module_type path.
	 * For example, outer id "5" with a child of upCatId "12" and catId "30" gives "5,12,30". An
	 * empty outer id gives "12,30", and currentItem 0 keeps just "5". The title shows
	 * outer>group>child, and medStyle is cleared before page 1 loads.
	 */
	@Override
	public void onCategoryClick(
			ArrayList<MediaCategoryEntity.MediaCategoryData> subCategories1,
			View view, String categoryName, int currentItem) {
		this.moduleType = this.categories.get(selectedIndex).getmStrCatId();
		if (currentItem != 0) {
			if (TextUtils.isEmpty(this.moduleType)) {
				this.moduleType = subCategories1.get(currentItem)
						.getmStrUpCatId()
						+ ","
						+ subCategories1.get(currentItem).getmStrCatId();
			} else {
				this.moduleType = this.moduleType
						+ ","
						+ subCategories1.get(currentItem).getmStrUpCatId()
						+ ","
						+ subCategories1.get(currentItem).getmStrCatId();
			}
		}

		LogUtil.debug("mStrMediaType==" + moduleType);
		titleView.setText(Html.fromHtml(String.format(
				getString(R.string.meida_category_selel_tips),
				this.categories.get(this.selectedIndex).getmStrCatName() + ">"
						+ categoryName + ">"
						+ subCategories1.get(currentItem).getmStrCatName())));
		this.medStyle = "";
		if (null != mediaList) {
			mediaList.clear();
		}
		curPage = 1;
		loadMedia(this.moduleType, this.medStyle);
	}
}
