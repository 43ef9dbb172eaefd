/*
 * Shows one media category as a pinned list: a column of slideshow images at the top, then paged
 * media results, with a two-level category picker and WeChat sharing. onCreate reads the intent
 * and the area_attr preference, builds the views, and then fires three kinds of request. The first
 * fetches the user's collected ids, the second fetches the slideshow plan through requestPptList,
 * and the third fetches the category dictionary through requestMediaModules. Slideshow responses
 * reach parsePptList and then showPptImages. On tab one these reset the shared paging state
 * (mCurpage, totalPages, mediaItems) and call requestMediaPage. The flags hasPptData and hasMedia,
 * together with the tab flags, decide whether the list or a placeholder image is shown.
 */
package com.example.mediaproject;

import com.example.mediaproject.app.NetworkChecker;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.adapter.ChooseParemsAdapter;
import com.example.mediaproject.adapter.MediaAdapter;
import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.entity.ChooseParems;
import com.example.mediaproject.entity.MediaItem;
import com.example.mediaproject.entity.MediaPPTEntity;
import com.example.mediaproject.entity.SubContentPPT;
import com.example.mediaproject.stats.ParamsBuilder;
import com.example.mediaproject.stats.QueryLoader;
import com.example.mediaproject.util.AssetReader;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.PrefsUtil;
import com.example.mediaproject.util.StringUtils;
import com.example.mediaproject.view.PinnedHeaderListView;
import com.example.mediaproject.view.ShareDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own swipe-refresh listener and as the click listener for the two tabs, the title and
 * the back button, all dispatched by view id in onClick.
 */
public class MediaPPTActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener {
	private ImageView rightImageView;

	private AjaxParams ajaxparams;
	private MyApplication myApplication;
	/**
	 * Rebuilt by every parseMediaIds call from the med_id values of the collect response, then
	 * handed to MyApplication.
	 */
	private ArrayList<String> mediaIds;
	// 标题栏查询条件
	QueryLoader queryLoader;
	ShareDialog popupView;
	/**
	 * 用户的会话信息
	 */
	private UserPreferences userSession;

	// 各种view
	SwipeRefreshLayout swipeRefresh;
	PinnedHeaderListView pinnedListView;

	ImageView emptyImage;
	LinearLayout categoryLayout;
	// 视图图片地址及价格图片地址
	private String viewImgUrl, priceImgUrl;

	private View headerView;

	PptAdapter pptAdapter;

	ArrayList<ChooseParems> subCategories;
	/**
	 * When non-empty, a click on tab one reloads the slideshow with this id instead of catId.
	 */
	String pendingCatId;
	MediaPPTEntity currentEntity;

	private IWXAPI wxApi;

	// UI components;
	private ListView categoryList;
	private ListView subCategoryList;
	private ImageView backButton;
	TextView titleView;
	TextView tabTwoView;
	private TextView tabOneView;

	// 当前tab选择状态
	private boolean tabOneSelected = true, tabTwoSelected = false;
	/**
	 * The page URL that shareToWeChat sends. It is rebuilt as ApiUrls.mediaModuleUrl plus the
	 * category id on every requestPptList call.
	 */
	private String mUrl = "";
	boolean categoryListVisible = false; // 查询条件可见状态
	ChooseParemsAdapter subCategoryAdapter = null, categoryAdapter = null; // 二级和一级分类Adapter
	private ChooseParemsAdapter spareAdapterA = null,spareAdapterB = null;

	/**
	 * Category id taken from the cat_id intent extra; it is also the module_type sent by the
	 * default slideshow request.
	 */
	String catId = "";
	String catName = "";
	/**
	 * Holds the cat_id the screen was opened with; requestMediaPage checks only whether it is
	 * empty to choose the module_type format.
	 */
	private String oldCatId = "";
	/**
	 * The cat_id of the first-level entry picked in parseCategories; requestMediaPage appends it
	 * after catId.
	 */
	String selectedCatId = "";
	private ArrayList<ChooseParems> chooseList = null, sub_chooseList = null;
	// 一級菜單類型
	ArrayList<ChooseParems> parems = null;
	private ArrayList<ChooseParems> sub_parems = null;
	// 列表數據
	ArrayList<MediaItem.MediaItemData> mediaItems = null;

	AssetReader dataStore = new AssetReader();
	// 数据加载进度条
	ProgressDialog progressDialog = null;

	private int choose = 0;

	private String areaAttr = "";
	// totalPages==0为初始状态
	int totalPages = 0;
	private int mCurpage = 1;
	/**
	 * Index into parems of the entry preselected by parseCategories; index 0 is the leading "全部"
	 * entry.
	 */
	int selectedIndex = 0;

	/**
	 * Set by PptAdapter.onScroll when the last row is on screen, and read when scrolling stops to
	 * decide whether to load the next page.
	 */
	private boolean atListEnd = false;
	/**
	 * The empty-state image replaces the list only when both of these are false.
	 */
	boolean hasPptData = true, hasMedia = true;

	/**
	 * When false, clicks on tab two are ignored.
	 */
	private boolean tabTwoEnabled = true;
	/**
	 * From the intent_query_condition extra, default true. When false, the title is not clickable
	 * and its compound drawables are removed.
	 */
	private boolean queryConditionEnabled = true;

	int totalRecords = 0;

	Handler handler = new Handler();

	/**
	 * Rows of the pinned list. showPptImages swaps in a new list object instead of changing this
	 * one, so the adapter sees new rows only through setEntities.
	 */
	ArrayList<MediaPPTEntity> pptEntities = new ArrayList<MediaPPTEntity>();
	private List<SubContentPPT> subContents = new ArrayList<SubContentPPT>();
	String[] picUrls = null;

	/**
	 * Thumbnail for WeChat shares; it is recycled in onDestroy.
	 */
	Bitmap sharePhotoBitmap = null;
	String icoPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before initViews because initViews reads queryConditionEnabled and
		// catName. QueryLoader needs titleView, so it comes after initViews.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.co_activity_media_ppt_price);

		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);

		initData();
		initViews();
		queryLoader = new QueryLoader(this);
		// Reports the code that ParamsBuilder derives from the current title text, with an empty
		// second argument.
		queryLoader.upload(new ParamsBuilder().getCode(titleView.getText()
				.toString()), "");

		// Assigned before requestUserData so that parseMediaIds has the application object when
		// the response arrives.
		myApplication = MyApplication.getInstance();

		// Collected ids are requested only when a network is available; otherwise mediaIds stays
		// null and MyApplication is not updated here.
		if (new NetworkChecker().isNetworkAvailable(getApplication())) {
			requestUserData();
		}

		categoryLayout.setOnClickListener(new MainListClickListener());
		MediaPPTDialogListener dialogListener = new MediaPPTDialogListener(
				MediaPPTActivity.this);
		rightImageView.setOnClickListener(new MediaPPTOpenDialogClickListener(
				MediaPPTActivity.this, dialogListener));

		//默认请求
		requestPptList(catId);
		initCategories();
	}

	private void initData() {
		userSession = new UserPreferences(getApplication());
		mediaItems = new ArrayList<MediaItem.MediaItemData>();
		wxApi = WXAPIFactory.createWXAPI(MediaPPTActivity.this,
				"YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		// Falls back to an empty string. A non-empty area_attr changes the module_type format in
		// requestMediaPage and keeps the category panel closed on title clicks.
		areaAttr = (String) PrefsUtil.get(getApplicationContext(), "area_attr",
				"");

		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras leave catId and catName null, because getStringExtra returns null for
			// an absent key.
			queryConditionEnabled = intent.getBooleanExtra(
					"intent_query_condition", true);
			catId = intent.getStringExtra("cat_id");
			oldCatId = catId;
			catName = intent.getStringExtra("cat_name");
			mUrl = ApiUrls.mediaModuleUrl + catId;
		}
	}

	private void requestUserData() {
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams ajaxparams = new AjaxParams();
		// Posts only the user id; the response goes to MediaPPTDataCallback.
		ajaxparams.put("user_id", userSession.getUserId());
		finalHttp.post(ApiUrls.getCollectUrl, ajaxparams,
				new MediaPPTDataCallback(this));
	}

	/**
	 * Static bridge that lets helper classes in this package reach the private parser.
	 */
	static void callParseMediaIds(MediaPPTActivity activity, Object t) {
		activity.parseMediaIds(t);
	}

	/**
	 * Expects {"data":{"items":[{"med_id":...}]}}. An empty items array still stores an empty list
	 * in MyApplication. A missing "data" or "items" throws, is printed, and leaves MyApplication's
	 * list unchanged. An item with no med_id adds "" because optString is used.
	 */
	private void parseMediaIds(Object t) {
		mediaIds = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject((String) t);
			JSONObject data = jsonObject.getJSONObject("data");
			JSONArray array = data.getJSONArray("items");
			if (array == null || array.length() == 0) {
				myApplication.setCollectedMediaIds(mediaIds);
				return;
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.opt(i);
				String med_id = obj.optString("med_id");
				mediaIds.add(med_id);
			}
			myApplication.setCollectedMediaIds(mediaIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initCategories() {

		// parems always begins with the "全部" entry, so index 0 is valid even if the dictionary
		// request fails; sub_parems starts empty.
		parems = new ArrayList<ChooseParems>();
		sub_parems = new ArrayList<ChooseParems>();
		parems.add(createAllChoice());
		requestMediaModules();
	}

	private void requestMediaModules() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// Asks the dictionary service for the med_module code with an empty multi flag;
		// MediaPPTChooseCallback receives the response.
		params.addBodyParameter("dicCode", "med_module");
		params.addBodyParameter("multi", "");
		LogUtil.debug("url===" + ApiUrls.getDicDataUrl + "?dicCode="+ "med_module" + "&multi=");
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.getDicDataUrl, params,
				new MediaPPTChooseCallback(this));
	}

	/**
	 * 创建“全部”数据
	 */
	ChooseParems createAllChoice() {// 创建一个文字是“全部”的选项实体
		// Every field is an empty string, so choosing this entry leaves selectedCatId as "" in
		// parseCategories.
		ChooseParems choosePams = new ChooseParems();
		choosePams.setCat_id("");
		choosePams.setCat_level("");
		choosePams.setCat_name("全部");
		choosePams.setUp_cat_id("");
		choosePams.setSort_no("");
		return choosePams;
	}

	/**
	 * Sorts dictionary entries into the two lists. An entry goes into parems when its cat_level
	 * equals level and its up_cat_id equals catId. Every level-3 entry goes into sub_parems,
	 * whatever its parent. Example with catId "X": {cat_level "2", up_cat_id "X"} goes into parems
	 * only, and {cat_level "3", up_cat_id "Y"} goes into sub_parems only.
	 */
	public void parseCategories(String catJson) {
		try {
			JSONObject jsonObject = new JSONObject(catJson);
			JSONObject data = jsonObject.getJSONObject("data");
			JSONArray array = data.getJSONArray("items");
			String level = "2";
			// For this one catId the first-level list is built from level-3 entries, so such an
			// entry can land in both lists.
			if ("6555677482".equals(catId)) {
				level = "3";
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.opt(i);
				ChooseParems choosePams = new ChooseParems();
				choosePams.setCat_id(obj.optString("cat_id"));
				choosePams.setCat_level(obj.optString("cat_level"));
				// Unlike the other fields this uses getString, so an entry without cat_name throws
				// and ends the loop; entries already added are kept.
				choosePams.setCat_name(obj.getString("cat_name"));
				choosePams.setUp_cat_id(obj.optString("up_cat_id"));
				choosePams.setSort_no(obj.optString("sort_no"));

				if (obj.optString("cat_level").equals(level) && obj.optString("up_cat_id").equals(catId)) {
					parems.add(choosePams);
				}
				if (obj.optString("cat_level").equals("3")) {
					sub_parems.add(choosePams);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sits outside the try, so the first list is still bound after a parse failure and shows
		// at least "全部".
		categoryAdapter = new ChooseParemsAdapter(this, parems,
				R.layout.shop_list1_item);
		categoryList.setAdapter(categoryAdapter);
		categoryAdapter.notifyDataSetChanged();
		categoryAdapter.setSelectedPosition(selectedIndex);
		String choose_id = "";
		String choosename = "";
		if (parems.size() != 0) {
			// selectedIndex must be a valid index into parems; with the default 0 this picks "全部",
			// so selectedCatId becomes "".
			choose_id = parems.get(selectedIndex).getCat_id();
			choosename = parems.get(selectedIndex).getCat_name();
			selectedCatId = choose_id+"" ;
			loadSubCategories(choose_id, false, choosename);
			categoryAdapter.notifyDataSetChanged();
		}

		categoryList.setOnItemClickListener(new MediaPPTItemClickListener(this));

	}

	private void resetTitle() {
		// Puts catName back into the title and reports it again before loading the first media
		// page. parsePptList calls this when there is no slideshow data.
		titleView.setText(catName);
		queryLoader.upload(new ParamsBuilder().getCode(titleView.getText().toString()), "");
		requestMediaPage();
	}

	/**
	 * 分页加载媒体列表
	 */
	private void requestMediaPage() {
		// Stops paging once the page number passes a known total. Example: with totalPages 3 and
		// mCurpage 4 it returns at once; with totalPages 0 it always sends the request.
		if (totalPages != 0 && mCurpage > totalPages) {
			return;
		}
		// Shows a dialog only if none exists yet; a dialog already created by requestPptList is
		// not shown again here.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(MediaPPTActivity.this);
			progressDialog.setMessage("加载中，请稍后…");
			progressDialog.show();
		}
		String choose_id = "";
		// module_type depends on how the screen was opened. With no original cat id it is areaAttr
		// plus "," plus catId, e.g. "A" and "" give "A,". Otherwise it is catId plus "," plus
		// selectedCatId, which holds the selected first-level cat_id.
		if (TextUtils.isEmpty(oldCatId)) {
			choose_id = areaAttr + "," + catId;
		} else {
			choose_id = catId + "," + selectedCatId;
		}
		// Replaces the ajaxparams field on every request, so it always holds the parameters of the
		// latest page request.
		ajaxparams = new AjaxParams();
		FinalHttp finalhttp = new FinalHttp();

		ajaxparams.put("module_type", choose_id);
		ajaxparams.put("area_attr", areaAttr);
		ajaxparams.put("curPage", mCurpage + "");
		LogUtil.debug("ApiUrls.getMediaAmpUrl=" + ApiUrls.getMediaAmpUrl);
		// Sends the 1-based page number as a string; MediaPPTListCallback handles the response.
		finalhttp.post(ApiUrls.getMediaAmpUrl, ajaxparams, new MediaPPTListCallback(this));
	}

	/**
	 * 加载下级菜单
	 * 
	 * @param id
	 */
	public void loadSubCategories(String id, boolean isShowCities, String chooseName) {
		// The same list object is reused and cleared, so any adapter still holding it sees the new
		// contents.
		if (subCategories == null) {
			subCategories = new ArrayList<ChooseParems>();
		} else {
			subCategories.clear();
		}
		subCategories.add(createAllChoice());
		for (int i = 0; i < sub_parems.size(); i++) {
			if (id.equals(sub_parems.get(i).getUp_cat_id())) {
				subCategories.add(sub_parems.get(i));
			}
		}

		if (subCategories.size() == 0 && isShowCities) {
			categoryListVisible = false;
			titleView.setText(chooseName);
			catName = chooseName;
		}
			// subCategories holds at least the "全部" entry at this point, so the second list is
			// made visible on every call.
			if (subCategories.size() > 0) {
				subCategoryList.setVisibility(View.VISIBLE);
			}
			LogUtil.debug("choosename=="+chooseName);
			
			if(!chooseName.equals("全部")){
				subCategoryAdapter = new ChooseParemsAdapter(this, subCategories,
						R.layout.shop_list2_item);
				subCategoryList.setAdapter(subCategoryAdapter);
				subCategoryAdapter.notifyDataSetChanged();
			}else{
				subCategories.clear();
				subCategoryAdapter = new ChooseParemsAdapter(this, subCategories,
						R.layout.shop_list2_item);
				subCategoryList.setAdapter(subCategoryAdapter);
				subCategoryAdapter.notifyDataSetChanged();
			}
			// The listener is rebuilt on each call so that it carries the current first-level name
			// and id.
			subCategoryList.setOnItemClickListener(new PptCategoryClickListener(this,chooseName,id));
	}

	/**
	 * Static bridge to the private slideshow request for helper classes in this package.
	 */
	static void callRequestPptList(MediaPPTActivity activity, String catId) {
		activity.requestPptList(catId);
	}

	/**
	 * 获取滚动图片轮播数据
	 * 
	 * @param catId
	 */
	private void requestPptList(String catId) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage("加载中，请稍后…");
			progressDialog.show();
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("module_type", catId);
		params.addBodyParameter("area_attr", areaAttr);
		mUrl = ApiUrls.mediaModuleUrl + catId;
		LogUtil.debug(ApiUrls.getMediaModulePlanUrl
				+ "module_type="
				+ catId+"area_attr="+areaAttr);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.getMediaModulePlanUrl,
				params, new PptHttpCallback(this));
	}

	final void parsePptList(String jsonStr) {
		// Cleared first, so each response replaces the previous slideshow entries instead of
		// adding to them.
		subContents.clear();
		try {
			LogUtil.debug("json ppt==" + jsonStr);
			JSONObject jsonObjectRoot = new JSONObject(jsonStr);
			// optJSONObject and optJSONArray turn a missing "data" or "items" into the empty case
			// rather than an exception.
			JSONObject jsonObject = jsonObjectRoot.optJSONObject("data");
			JSONArray jsonArray = jsonObject == null ? null : jsonObject.optJSONArray("items");

			if (jsonArray == null || jsonArray.length() <= 0) {
				LogUtil.debug("11111111111111111111111");
				// With no slideshow items the media list still loads: paging is reset to page 1
				// and resetTitle requests it.
				hasPptData = false;
				mCurpage = 1;
				mediaItems.clear();
				totalPages = 0;
				resetTitle();
				return;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject entityObject = jsonArray.optJSONObject(i);
				SubContentPPT entity = new SubContentPPT();
				entity.setMm_id(entityObject.optString("mm_id"));
				entity.setMm_price_img(entityObject.optString("mm_price_img"));
				entity.setMm_time(entityObject.optString("mm_time"));
				entity.setMm_view_img(entityObject.optString("mm_view_img"));
				entity.setMm_view_path(entityObject.optString("mm_view_path"));
				entity.setModule_type(entityObject.optString("module_type"));
				entity.setUser_id(entityObject.optString("user_id"));
				// Overwritten for each item, so icoPath ends up holding the last item's ico_path.
				icoPath = entityObject.optString("ico_path");
				subContents.add(entity);
			}
			// Only the first entry's image fields are used; each can be a comma-separated list of
			// paths.
			viewImgUrl = subContents.get(0).getMm_view_img();     //视图图片地址
			priceImgUrl = subContents.get(0).getMm_price_img();   //价格图片地址
			// Tab one shows the view images and reloads the media list; tab two shows the price
			// images without reloading.
			if (tabOneSelected) {
				showPptImages(viewImgUrl, false);
			} else {
				showPptImages(priceImgUrl, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a comma-separated path string into type-0 rows. Example: "a.jpg,b.jpg" gives two rows,
	 * "a.jpg" gives one, and "a.jpg," also gives one because String.split drops trailing empty
	 * strings.
	 */
	private void showPptImages(String url, boolean isTab) {
		picUrls = null;
		if (!TextUtils.isEmpty(url)) {
			if (!url.contains(",") && url.trim().length() > 0) {
				picUrls = new String[1];
				picUrls[0] = url;
			} else {
				picUrls = url.split(",");
			}
			// A fresh list replaces pptEntities; only the tab-two branch passes it to pptAdapter
			// here.
			pptEntities = new ArrayList<MediaPPTEntity>();
			for (int i = 0; i < picUrls.length; i++) {
				currentEntity = new MediaPPTEntity();
				currentEntity.setmIntImteType(0);

				currentEntity.setmStrPptImgUrl(picUrls[i]);
				pptEntities.add(currentEntity);
			}
			// Resets paging to page 1 with totalPages 0, so the guard in requestMediaPage lets the
			// first page through.
			if (!isTab) {
				mCurpage = 1;
				mediaItems.clear();// 清空数据
				totalPages = 0;
				requestMediaPage();
			} else {
				swipeRefresh.setVisibility(View.VISIBLE);
				pinnedListView.setVisibility(View.VISIBLE);
				pptAdapter.setEntities(pptEntities);
			}

		} else {
			// An empty URL marks the screen as having no slideshow data. The placeholder appears
			// only if hasMedia is false as well.
			if (isTab) {
				hasPptData = false;
				setPlaceholderImage(false);
			} else {
				hasPptData = false;
				setPlaceholderImage(false);
			}
		}
	}

	/**
	 * Static bridge to the private placeholder logic for helper classes in this package.
	 */
	static void callSetPlaceholderImage(MediaPPTActivity activity, boolean isMediaShow) {
		activity.setPlaceholderImage(isMediaShow);
	}

	/**
	 * Chooses a per-category drawable by matching catId. The first set is used when Wi-Fi is off
	 * or isMediaShow is true. The second set, with no_show_price as its default, is used on Wi-Fi
	 * when isMediaShow is false. Example: on Wi-Fi, tapping tab two clears both flags and calls
	 * this with false, so the second set is used. Any unmatched catId gets the default of its set.
	 */
	private void setPlaceholderImage(boolean isMediaShow) {
		int catImage = 0;
		boolean isWifi = new NetworkChecker().isWifiConnected(getApplicationContext());
		if (!isWifi || isMediaShow) {
			switch (catId) {
			case "7278584231":
				catImage = R.drawable.dianshi;
				break;
			case "5562337626":
				catImage = R.drawable.jichang;
				break;
			case "8526272557":
				catImage = R.drawable.louyu;
				break;
			case "6555677482":
				catImage = R.drawable.gaosu;
				break;
			case "3478821353":
				catImage = R.drawable.chengshi;
				break;
			case "7585311878":
				catImage = R.drawable.gaotie;
				break;
			default:
				catImage = R.drawable.nopic;
				break;
			}
		} else {
			switch (catId) {
			case "7278584231":
				catImage = R.drawable.dianshi_six;
				break;
			case "5562337626":
				catImage = R.drawable.jichang_six;
				break;
			case "8526272557":
				catImage = R.drawable.louyu_six;
				break;
			case "6555677482":
				catImage = R.drawable.huwai_six;
				break;
			case "3478821353":
				catImage = R.drawable.chengshi_six;
				break;
			case "7585311878":
				catImage = R.drawable.gaotie_six;
				break;

			default:
				catImage = R.drawable.no_show_price;
				break;
			}
		}
		// Nothing visible changes unless both flags are false; only then is the list swapped for
		// the image.
		if (hasPptData == false 
				&& hasMedia == false) {
			emptyImage.setVisibility(View.VISIBLE);
			emptyImage.setBackgroundResource(catImage);
			pinnedListView.setVisibility(View.GONE);
			swipeRefresh.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		/*----------------分类列表-------------------------*/
		tabTwoView = (TextView) findViewById(R.id.tv_title_bar_two);
		tabTwoView.setOnClickListener(this);
		tabOneView = (TextView) findViewById(R.id.tv_title_bar_one);
		tabOneView.setOnClickListener(this);

		categoryList = (ListView) findViewById(R.id.lv_province);
		subCategoryList = (ListView) findViewById(R.id.lv_city);
		categoryLayout = (LinearLayout) findViewById(R.id.Shoplist_mainlist1);

		// 标题栏
		titleView = (TextView) findViewById(R.id.top_bar_center_title);
		if (queryConditionEnabled) {
			titleView.setText(catName);
			titleView.setOnClickListener(this);
		} else {
			titleView.setText(catName);
			titleView.setCompoundDrawables(null, null, null, null);
		}
		rightImageView = (ImageView) findViewById(R.id.top_bar_right_img);

		backButton = (ImageView) findViewById(R.id.top_bar_back);
		backButton.setOnClickListener(this);

		// 两个tab的初始背景
		tabOneView.setBackgroundResource(R.color.background);
		tabTwoView.setBackgroundResource(R.drawable.my_tab_background_u);
		pinnedListView = (PinnedHeaderListView) findViewById(R.id.pinned_headler_listview);

		// The list is passed only for layout parameters; the header is not attached to it but is
		// given to the list as its pinned header.
		headerView = getLayoutInflater().inflate(
				R.layout.listview_item_header, pinnedListView, false);
		pinnedListView.setPinnedHeader(headerView);

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
		swipeRefresh.setOnRefreshListener(this);

		/* 携带上pptEntities */
		pptAdapter = new PptAdapter(pptEntities);
		pinnedListView.setAdapter(pptAdapter);
		pinnedListView.setOnScrollListener(pptAdapter);
		
		emptyImage = (ImageView) findViewById(R.id.img_not_data);
	}

	static void callShareToWeChat(MediaPPTActivity activity, boolean toSession) {
		activity.shareToWeChat(toSession);
	}

	/**
	 * Sends mUrl as a web page titled with catName to a WeChat chat (toSession true) or to
	 * Moments. loadShareThumb starts its thread without waiting for it, so the thumbnail is
	 * whatever sharePhotoBitmap holds at the moment setThumbImage runs. The current time serves as
	 * the transaction id.
	 */
	private void shareToWeChat(boolean toSession) {
		loadShareThumb();
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = mUrl;
		LogUtil.debug("share_url="+mUrl);
		WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
		wxMediaMessage.title = catName;
		wxMediaMessage.description = getResources().getString(R.string.app_name) + catName;
		LogUtil.debug("cat_name="+catName);
		if (sharePhotoBitmap == null) {
			/* 正常分享缩略图片 */
			sharePhotoBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.new_icon);
		}
		wxMediaMessage.setThumbImage(sharePhotoBitmap);
		
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = wxMediaMessage;
		req.scene = toSession ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	private void loadShareThumb() {
		/* 正常分享缩略图片 */
		sharePhotoBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.new_icon);
		// ShareThumbLoader runs on a separate thread; nothing here waits for it to finish.
		new Thread(new ShareThumbLoader(this)).start();
	}

	@Override
	protected void onDestroy() {
		// Dismissing the dialog before the activity goes away keeps the window from leaking.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Clears disk cache.
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
		if (null != sharePhotoBitmap) {
			sharePhotoBitmap.recycle();
		}
		System.gc();
		super.onDestroy();
	}

	/**
	 * 动态设置GridView的高度
	 * 
	 * @param listView
	 */
	private void adjustGridHeight(GridView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i += 2) { // 每行取一个子项
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// params.height最后得到整个GridView完整显示需要的高度
			params.height = totalHeight;
			listView.setLayoutParams(params);
		}
	}

	@Override
	public void onRefresh() {
		// Tab one reloads the media list from page 1; tab two has nothing to refresh and only
		// stops the spinner.
		if (tabOneSelected) {// 是第一个tab
			mCurpage = 1;
			mediaItems.clear();
			totalPages = 0;
			requestMediaPage();
		} else {
			if (swipeRefresh != null) {
				swipeRefresh.setRefreshing(false);
			}
		}
	}

	/**
	 * Binds MediaPPTEntity rows: type 0 is a full-width slideshow image, and any other type is a
	 * grid of media items with a count tip. It also drives the pinned header and loads further
	 * pages when the list is scrolled to its end.
	 */
	class PptAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
			PinnedHeaderListView.PinnedHeaderAdapter {
		private ArrayList<MediaPPTEntity> entities;
		private LayoutInflater inflater;
		HeaderHolder headerHolder = null;
		final MediaPPTActivity activity = MediaPPTActivity.this;

		public PptAdapter(ArrayList<MediaPPTEntity> entities) {
			this.entities = entities;
			inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setEntities(ArrayList<MediaPPTEntity> entities) {
			this.entities = entities;
			notifyDataSetChanged();
		}

		@Override
		public int getViewTypeCount() {
			// ListView requires getItemViewType to return a value from 0 to 2, so getmIntImteType
			// must stay in that range.
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			// Reads entities without a null check, unlike getCount.
			return entities.get(position).getmIntImteType();
		}

		@Override
		public int getCount() {
			return (entities != null) ? entities.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (entities != null && position < getCount()) ? entities
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			ItemHolder itemHolder = null;
			GridHolder gridHolder = null;
			int type = getItemViewType(position);
			// A recycled view keeps the holder type of its row type, so the cast on its tag
			// matches type.
			if (convertView == null) {
				if (type == 0) {
					convertView = inflater.inflate(
							R.layout.item_home_focus_media_more, parent, false);
					itemHolder = new ItemHolder();
					itemHolder.imageView = (ImageView) convertView
							.findViewById(R.id.img_home_focus);
					convertView.setTag(itemHolder);
				} else {
					
					convertView = inflater.inflate(R.layout.item_gridview,
							parent, false);
					gridHolder = new GridHolder();
					gridHolder.gridView = (GridView) convertView
							.findViewById(R.id.gridview);
					gridHolder.tipLayout = (LinearLayout) convertView
							.findViewById(R.id.line_count_tip);
					gridHolder.totalText = (TextView) convertView
							.findViewById(R.id.tv_total_count);
					gridHolder.loadingText = (TextView) convertView
							.findViewById(R.id.tv_loadding_total_count);
					convertView.setTag(gridHolder);
				}

			} else {
				if (type == 0) {
					itemHolder = (ItemHolder) convertView.getTag();
				} else {
					gridHolder = (GridHolder) convertView.getTag();
				}
			}
			// Sizes the image row to the screen width with a 4:3 height. Example: a 1080 px wide
			// screen gives a height of 810 px.
			if (type == 0) {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int widthPixels = dm.widthPixels;
				ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
						itemHolder.imageView.getLayoutParams());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(marginLayoutParams);
				params.height = new Double(widthPixels * 0.75).intValue();
				params.width = widthPixels;
				itemHolder.imageView.setLayoutParams(params);
				// 显示图片的配置
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.icon_logo_rectanle)
						.showImageForEmptyUri(R.drawable.icon_logo_rectanle)
						.cacheInMemory(true).cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();
				// The stored path is appended to a fixed image base URL.
				String picUrl = "http://static.mediaproject.example/media_erp/img"
						+ entities.get(position).getmStrPptImgUrl();
				ImageLoader.getInstance().displayImage(picUrl,
						itemHolder.imageView, options);
			} else {
				// The count tip is shown only on the first row of a run of the same type; later
				// rows in the run hide it.
				if (isFirstOfType(position)) {
						gridHolder.totalText.setText("共"
								+ entities.get(position).getmStrTotal() + "条数据");
						gridHolder.loadingText.setText("已为您加载"
								+ entities.get(position).getmStrCount() + "条");
						gridHolder.tipLayout.setVisibility(View.VISIBLE);
				} else {
					gridHolder.tipLayout.setVisibility(View.GONE);
				}
				
				ArrayList<MediaItem.MediaItemData> medialist = entities
						.get(position).getMedialist();
				// A new MediaAdapter is made on every bind. The height must be adjusted after
				// setAdapter because adjustGridHeight reads the adapter.
				MediaAdapter mediaAdapter = new MediaAdapter(getApplicationContext(), medialist);
				gridHolder.gridView.setAdapter(mediaAdapter);
				adjustGridHeight(gridHolder.gridView);
				gridHolder.gridView.setOnItemClickListener(new MediaItemClickListener2(this,medialist));

			}
			return convertView;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (view instanceof PinnedHeaderListView) {
				((PinnedHeaderListView) view).updateHeader(firstVisibleItem);
			}
			// True when the last item is visible. Example: first 3, visible 5, total 8 gives 3 + 5
			// == 8, so it is true.
			atListEnd = firstVisibleItem + visibleItemCount == totalItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loads the next page only on tab one, once scrolling settles or flings while the end
			// is visible. requestMediaPage's guard stops it past totalPages.
			if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
					&& atListEnd) {
				if (tabOneSelected) {
					mCurpage++;
					requestMediaPage();
				}

			}
		}

		// 0：不显示，1：显示，2：被下一组顶起
		@Override
		public int getPinnedState(int section) {
			// 0 means the header is hidden, 1 means it is pinned, and 2 means the next section's
			// row, which has a different type, is pushing it up.
			if (getCount() == 0 || section < 0) {
				return 0;
			}
			if (isLastOfType(section)) {
				return 2;
			}
			return 1;
		}

		@Override
		public void configurePinnedHeader(View headerView, int section,
				int alpha) {
			// Looks up the holder once and then reads it back from the header's tag.
			if (headerHolder == null) {
				headerHolder = new HeaderHolder();
				headerHolder.totalCountText = (TextView) headerView
						.findViewById(R.id.tv_head_total_count);
				headerHolder.loadingCountText = (TextView) headerView
						.findViewById(R.id.tv_head_loadding_total_count);
				headerHolder.layout = (LinearLayout) headerView
						.findViewById(R.id.layout_header);
				headerHolder.headerText = (TextView) headerView
						.findViewById(R.id.header);
				headerView.setTag(headerHolder);
			} else {
				headerHolder = (HeaderHolder) headerView.getTag();
			}
			MediaPPTEntity namenae = (MediaPPTEntity) getItem(section);
			String loadData = namenae.getmStrCount();
			String TotalDate = namenae.getmStrTotal();
			// Counts and solid backgrounds appear only when the row has a loaded count; otherwise
			// the texts are cleared and the backgrounds use the alpha_00 color.
			if (!TextUtils.isEmpty(loadData)) {
				headerHolder.totalCountText
						.setText("共" + TotalDate + "条数据");
				headerHolder.loadingCountText.setText("已为您加载"
						+ loadData + "条");
				headerHolder.layout
						.setBackgroundColor(getResources().getColor(
								R.color.white));
				headerHolder.headerText
						.setBackgroundColor(getResources().getColor(
								R.color.line_black));
			} else {
				headerHolder.loadingCountText.setText("");
				headerHolder.totalCountText.setText("");
				headerHolder.layout
						.setBackgroundColor(getResources().getColor(
								R.color.alpha_00));
				headerHolder.headerText
						.setBackgroundColor(getResources().getColor(
								R.color.alpha_00));
			}
		}

		/**
		 * True at position 0, or when the row before has a different type. Example: with types [0,
		 * 0, 1, 1], position 2 is true and position 3 is false.
		 */
		private boolean isFirstOfType(int position) {
			if (position == 0) {
				return true;
			}
			if (position < 0) {
				return false;
			}

			MediaPPTEntity name = (MediaPPTEntity) getItem(position);
			MediaPPTEntity otherName = (MediaPPTEntity) getItem(position - 1);

			if (name == null || otherName == null)
				return false;

			String str = name.getmIntImteType() + "";
			String otherStr = otherName.getmIntImteType() + "";
			if (otherStr == null || str == null) {
				return false;
			}

			return !str.equals(otherStr);
		}

		/**
		 * True when the next row has a different type. For the last row getItem(position + 1)
		 * returns null, so the result is false.
		 */
		private boolean isLastOfType(int position) {
			MediaPPTEntity name = (MediaPPTEntity) getItem(position);
			MediaPPTEntity otherName = (MediaPPTEntity) getItem(position + 1);
			if (name == null || otherName == null)
				return false;
			String str = name.getmIntImteType() + "";
			String otherStr = otherName.getmIntImteType() + "";
			if (otherStr == null || str == null) {
				return false;
			}
			return !str.equals(otherStr);
		}

		private class ItemHolder {

			public ImageView imageView;

		}
		
		private class GridHolder {

			public GridView gridView;
			public TextView totalText;
			public TextView loadingText;
			public LinearLayout tipLayout;

		}

		private class HeaderHolder {

			public TextView totalCountText;
			public TextView loadingCountText;
			public LinearLayout layout;
			public TextView headerText;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_bar_one:
			System.gc();
			// Acts only when switching from tab two. It sends a new slideshow request and also
			// calls showPptImages at once with the viewImgUrl held from the previous response,
			// which resets paging and reloads the media list.
			if (!tabOneSelected) {
				tabTwoSelected = false;
				tabOneSelected = true;
				tabOneView.setBackgroundResource(R.color.background);
				tabTwoView.setBackgroundResource(R.drawable.my_tab_background_u);
				tabOneView.setTextColor(getResources().getColor(R.color.common_top_bg));
				tabTwoView.setTextColor(getResources().getColor(R.color.text_yuancolor));
				if (null != pendingCatId && !pendingCatId.equals("")) {
					requestPptList(pendingCatId);
				} else {
					requestPptList(catId);
				}
				showPptImages(viewImgUrl, false);
				categoryLayout.setVisibility(View.GONE);
				categoryListVisible = false;
				// 滚动到头部
				pinnedListView.setSelection(0);
				pinnedListView.setSelectionAfterHeaderView();
			}
			break;
		case R.id.tv_title_bar_two:
			System.gc();
			// Ignored when tab two is disabled or already selected.
			if (!tabTwoEnabled || tabTwoSelected) {
				return;
			}
			tabTwoSelected = true;
			tabOneSelected = false;
			categoryLayout.setVisibility(View.GONE);
			categoryListVisible = false;
			tabOneView.setBackgroundResource(R.drawable.my_tab_background_u);
			tabTwoView.setBackgroundResource(R.color.background);
			tabOneView.setTextColor(getResources().getColor(R.color.text_yuancolor));
			tabTwoView.setTextColor(getResources().getColor(R.color.common_top_bg));
			tabTwoSelected = true;
			// On Wi-Fi, tab two shows the category placeholder in place of the list. Otherwise it
			// shows the price images already held in priceImgUrl.
			if (new NetworkChecker().isWifiConnected(getApplication())) {
				hasPptData = false;
				hasMedia = false;
				setPlaceholderImage(false);
			} else {
				showPptImages(priceImgUrl, true);
			}
			// 滚动到头部
			pinnedListView.setSelection(0);
			pinnedListView.setSelectionAfterHeaderView();
			pinnedListView.smoothScrollToPosition(0);
			break;
		case R.id.top_bar_back:
			finish();
			break;
		case R.id.top_bar_center_title:
			// Closes the panel when it is marked open or when areaAttr is set, so with an area
			// attribute the panel never opens. Otherwise a click opens the panel only if some data
			// exists, and it marks the panel open even when the panel stays hidden.
			if (categoryListVisible || !TextUtils.isEmpty(areaAttr)) {
				categoryLayout.setVisibility(View.GONE);
				categoryListVisible = false;
				return;
			} else {
				if (!categoryLayout.isShown()) {
					if (hasPptData || hasMedia) {
						categoryLayout.setVisibility(View.VISIBLE);
					}else{
						categoryLayout.setVisibility(View.GONE);
					}
				} else {
					categoryLayout.setVisibility(View.GONE);
				}
				categoryListVisible = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Tapping the panel's outer layout closes the category picker.
	 */
	class MainListClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.Shoplist_mainlist1:
				categoryLayout.setVisibility(View.GONE);
				categoryListVisible = false;
				break;

			default:
				break;
			}
		}
	}

}
