/*
 * Builds the home screen. It inflates the layout, binds the views, and then sends separate POST
 * requests for the top and business carousels and the coupon, featured, hot-sell and news
 * sections, each to a callback object built with this fragment. The banner callbacks write
 * straight into the package-private fields and views here, so bindViews must run first, which
 * onCreateView ensures. Clicks open other screens, a city picker whose result updates the app-wide
 * area, or a category popup. screenWidth, captured in onCreate, scales the banners.
 */
package com.example.mediaproject.category;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mediaproject.CityActiviy;
import com.example.mediaproject.FocusMediaMoreActivity;
import com.example.mediaproject.MyNeedActivity;
import com.example.mediaproject.NewInfoActivity;
import com.example.mediaproject.R;
import com.example.mediaproject.SearchActivity;
import com.example.mediaproject.activity.MediaTypeActivity;
import com.example.mediaproject.adapter.MediaAllAdapter;
import com.example.mediaproject.adapter.MediaCouponAdapter;
import com.example.mediaproject.adapter.NewsAdapter;
import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.FocusMediaEntity;
import com.example.mediaproject.entity.MediaHotSell;
import com.example.mediaproject.entity.MediaNews;
import com.example.mediaproject.entity.MediaPromoData;
import com.example.mediaproject.util.DensityUtils;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.PrefsUtil;
import com.example.mediaproject.view.CategoryPopupWindow;
import com.example.mediaproject.view.ImageCycleView;
import com.example.mediaproject.view.ShareDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private TextView searchView;
    private TextView cityNameView;
    /**
     * Area id chosen in the city picker; it stays empty until onActivityResult receives a pick.
     */
    private String areaId = "";
    private TextView imageTitleView;
    private LinearLayout publicNeedLayout;
    private LinearLayout shopingMediaLayout;
    private TextView hotSellMoreView;
    private TextView newInfoMoreView;

    private TextView focusMoreView;

    private ListView newsListView;
    private NewsAdapter newsAdapter;
    // 大轮播和简单轮播
    ImageCycleView adBannerView;
    ImageCycleView businessBannerView;
    private ImageView arrowLeftView;
    private ImageView arrowRightView;

    private CategoryPopupWindow categoryPopup;

    private MyApplication app;
    private IWXAPI wxApi;
    ShareDialog shareDialog;
    DisplayImageOptions imageOptions;
    ProgressDialog progressDialog;

    private GridView couponGrid;
    GridView hotSellGrid;
    MediaAllAdapter hotSellAdapter;
    MediaCouponAdapter couponAdapter;

    LinearLayout lineLayout;

    /**
     * Replaced wholesale by AdBannerLoadCallback on success and empty until then; the business
     * list below is handled the same way by BusinessBannerLoadCallback.
     */
    ArrayList<MediaPromoData.MediaPromoItem> adBannerItems = new ArrayList<MediaPromoData.MediaPromoItem>();
    ArrayList<MediaPromoData.MediaPromoItem> businessBannerItems = new ArrayList<MediaPromoData.MediaPromoItem>();
    ArrayList<MediaHotSell.MediaHotSellData> hotSellItems = new ArrayList<MediaHotSell.MediaHotSellData>();
    ArrayList<MediaHotSell.MediaHotSellData> couponItems = new ArrayList<MediaHotSell.MediaHotSellData>();
    /**
     * showNewsList replaces this list, and the adapter built over it, with new instances on each
     * response.
     */
    ArrayList<MediaNews.DataEntity.ItemsEntity> newsItems = new ArrayList<MediaNews.DataEntity.ItemsEntity>();
    ArrayList<FocusMediaEntity.FocusMediaData> focusMediaItems = new ArrayList<FocusMediaEntity.FocusMediaData>();

    private String cityName;

    /**
     * Display width in pixels, read in onCreate before any view exists; the banner callbacks
     * derive their heights from it.
     */
    int screenWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the stored area_attr preference to empty every time the fragment is created;
        // onActivityResult writes it again after a city pick.
        PrefsUtil.put(getActivity().getApplicationContext(), "area_attr", "");
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
    }

    /**
     * Attaches an empty arguments bundle; nothing else configures the instance.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // bindViews must come before initData, because initData sets adapters on the grids and the
        // news list and starts requests whose callbacks use these views.
        bindViews(view);
        initData();
        return view;
    }


    private void initData() {
        app = MyApplication.getInstance();
        // Creates the WeChat API client and registers the app id; shareToWeChat sends every share
        // through this instance.
        wxApi = WXAPIFactory.createWXAPI(getContext().getApplicationContext(), "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        // Default image options; createFocusMediaItem later overwrites this field with its own
        // options.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_logo_rectanle) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon_logo_rectanle)// 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(0))// 不设置每个图片圆角显示
                .build();
        categoryPopup = new CategoryPopupWindow(getActivity().getApplicationContext());
        categoryPopup.setListener(categoryPopupListener);
        // Each adapter wraps one of the fragment's lists, which are empty at this point.
        hotSellAdapter = new MediaAllAdapter(getContext().getApplicationContext(), hotSellItems);
        hotSellGrid.setAdapter(hotSellAdapter);
        couponAdapter = new MediaCouponAdapter(getContext().getApplicationContext(), couponItems);
        couponGrid.setAdapter(couponAdapter);

        newsAdapter = new NewsAdapter(newsItems, getActivity());
        newsListView.setAdapter(newsAdapter);
        // The requests go out in this order but finish asynchronously, so sections can fill in any
        // order. The string arguments are item counts sent as the "limit" body parameter.
        loadAdBanners();
        // Module buttons come from resources with no request involved, so they appear even if
        // every request fails.
        addModuleButtons();
        loadCouponMedia("4");
        loadFeaturedMedia("6");
        loadBusinessBanners("");
        loadHotSellMedia("4");
        loadNewsList("5");

    }


    /**
     * 加载关注媒体信息
     *
     * @param limit
     */
    private void loadFeaturedMedia(String limit) {
        HttpUtils http = new HttpUtils();
        RequestParams reqparas = new RequestParams();
        reqparas.addBodyParameter("limit", limit);
        http.send(HttpRequest.HttpMethod.POST, ApiUrls.getMajorStationListUrl, reqparas, new FocusMediaLoadCallback(this));
    }

    /**
     * 添加模块按钮
     */
    private void addModuleButtons() {
        // The name, icon and category-id arrays are read by the same index; the name array sets
        // the count, so the other two need at least as many entries.
        String[] arrName = getResources().getStringArray(R.array.home_media_moudle_name);
        TypedArray arrIcon = getResources().obtainTypedArray(R.array.home_media_moudle_icon);
        String[] arrCat = getResources().getStringArray(R.array.home_media_moudle_cat_id);
        for (int i = 0; i < arrName.length; i++) {
            moduleContainer.addView(createModuleItem(arrName[i], arrIcon.getResourceId(i, -1), arrCat[i]));
        }
        // Recycled only after the loop has read every resource id, since the TypedArray must not
        // be used after recycle.
        arrIcon.recycle();
    }


    private void loadCouponMedia(String limit) {
        HttpUtils http = new HttpUtils();
        RequestParams reqparas = new RequestParams();
        LogUtil.debug("url==" + ApiUrls.getMediaPlanListUrl);
        reqparas.addBodyParameter("limit", limit);
        http.send(HttpRequest.HttpMethod.POST, ApiUrls.getMediaPlanListUrl, reqparas,
                new CouponLoadCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the city label from the application-wide city on every resume; an empty value
        // leaves the current label in place.
        cityName = app.getCity();
        if (!TextUtils.isEmpty(cityName)) {
            cityNameView.setText(cityName);
        }
    }


    /**
     * 绑定视图
     *
     * @param view
     */
    private void bindViews(View view) {
        cityNameView = (TextView) view.findViewById(R.id.tv_cityname);
        cityNameView.setOnClickListener(this);
        searchView = (TextView) view.findViewById(R.id.etSearch);
        searchView.setOnClickListener(this);
        imageTitleView = (TextView) view.findViewById(R.id.image_title);
        imageTitleView.setOnClickListener(this);
        adBannerView = (ImageCycleView) view.findViewById(R.id.ad_view);
        publicNeedLayout = (LinearLayout) view.findViewById(R.id.line_public_need);
        publicNeedLayout.setOnClickListener(this);
        shopingMediaLayout = (LinearLayout) view.findViewById(R.id.line_shoping_media);
        shopingMediaLayout.setOnClickListener(this);
        hotSellMoreView = (TextView) view.findViewById(R.id.tv_hot_sell_more);
        hotSellMoreView.setOnClickListener(this);
        newInfoMoreView = (TextView) view.findViewById(R.id.tv_new_info_more);
        newInfoMoreView.setOnClickListener(this);
        businessBannerView = (ImageCycleView) view.findViewById(R.id.cycle_more_business);
        arrowRightView = (ImageView) view.findViewById(R.id.img_icon_arrow_right);
        arrowLeftView = (ImageView) view.findViewById(R.id.img_icon_arrow_left);
        hotSellGrid = (GridView) view.findViewById(R.id.gv_hot_sell);
        hotSellGrid.setOnItemClickListener(hotSellItemClickListener);
        couponGrid = (GridView) view.findViewById(R.id.gv_media_coupone);
        couponGrid.setOnItemClickListener(couponItemClickListener);
        newsListView = (ListView) view.findViewById(R.id.main_news_listview);
        newsListView.setOnItemClickListener(newsItemClickListener);
        focusMoreView = (TextView) view.findViewById(R.id.tv_focus_more);
        focusMoreView.setOnClickListener(this);
        lineLayout = (LinearLayout) view.findViewById(R.id.line);
        moduleContainer = (LinearLayout) view.findViewById(R.id.line_home_panly);
    }


    private void loadAdBanners() {
        HttpUtils http = new HttpUtils();
        RequestParams reqparas = new RequestParams();
        LogUtil.debug("url==" + ApiUrls.getCarouselListUrl);
        http.send(HttpRequest.HttpMethod.POST, ApiUrls.getCarouselListUrl, reqparas, new AdBannerLoadCallback(this));
    }

    private void loadBusinessBanners(String str) {
        HttpUtils http = new HttpUtils();
        RequestParams reqparas = new RequestParams();
        LogUtil.debug("url==" + ApiUrls.getCarouselListUrl);
        // Sent with no body parameters.
        http.send(HttpRequest.HttpMethod.POST, ApiUrls.getPolybasicListUrl, reqparas, new BusinessBannerLoadCallback(this));
    }

    private void loadHotSellMedia(String limit) {
        HttpUtils http = new HttpUtils();
        RequestParams reqparas = new RequestParams();
        LogUtil.debug("url==" + ApiUrls.getHotSaleMediaUrl);
        reqparas.addBodyParameter("limit", limit);//4
        http.send(HttpRequest.HttpMethod.POST, ApiUrls.getHotSaleMediaUrl, reqparas, new HomeHotSellCallback(this));
    }

    private void loadNewsList(String limit) {
        HttpUtils http = new HttpUtils();
        RequestParams reqparas = new RequestParams();
        reqparas.addBodyParameter("limit", limit);//5
        http.send(HttpRequest.HttpMethod.POST, ApiUrls.getNewsUrl, reqparas,
                new NewsLoadCallback(this));
    }

    /**
     * Parses the news JSON with Gson. If items exist, it builds a fresh adapter over them and
     * fixes the list height to five rows. The response must contain a data object, because getData
     * is used without a null check.
     */
    final void showNewsList(String json) {
        newsItems = new ArrayList<MediaNews.DataEntity.ItemsEntity>();
        Gson gson = new Gson();
        MediaNews news = gson.fromJson(json, MediaNews.class);
        newsItems = news.getData().getItems();
        if (newsItems != null) {
            newsAdapter = new NewsAdapter(newsItems, getActivity().getApplicationContext());
            newsListView.setAdapter(newsAdapter);
            adjustListHeight(newsListView);
        }
    }

    /**
     * Share dialog buttons go to ShareDialogHandler, which dismisses the dialog and calls
     * shareToWeChat.
     */
    ShareDialog.ShareDialogListener shareDialogListener = new ShareDialogHandler(this);

    /**
     * Shares the app download page as a web-page message with title and description from
     * resources. A true session argument sends it to a chat, false sends it to the timeline.
     */
    void shareToWeChat(boolean session) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = ApiUrls.appDownloadUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getResources().getString(R.string.wx_shard_app_title);
        msg.description = getResources().getString(R.string.wx_shard_app_description);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses the current time in milliseconds as the transaction id, so requests sent at
        // different moments get different ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = session ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles the city picker that onClick starts with request code 400. The picked city
        // arrives as a serialized HashMap under "city" with area_name and area_id keys. The name
        // goes to the label and the application object; the id goes to the application object and
        // the area_attr preference.
        if (resultCode == Activity.RESULT_OK && requestCode == 400) {
            Bundle bundle = data.getExtras();
            HashMap<String, String> city = (HashMap<String, String>) bundle
                    .getSerializable("city");
            cityNameView.setText(city.get("area_name"));
            areaId = city.get("area_id");
            app.setAreaAttr(areaId);
            app.setCity(city.get("area_name"));
            LogUtil.debug("area_attr=" + city.get("area_name"));
            PrefsUtil.put(getActivity().getApplicationContext(), "area_attr", areaId);
        }
    }

    /**
     * Dispatches by view id. Each of the eight views given this listener in bindViews has its own
     * case; module and featured tiles use their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_public_need:
                Intent intent2 = new Intent(getActivity().getApplicationContext(),
                        MyNeedActivity.class);
                intent2.putExtra("cometo", "add");
                startActivity(intent2);
                break;
            case R.id.line_shoping_media:
                MediaTypeActivity.start(getActivity().getApplicationContext());
                break;
            case R.id.tv_focus_more:
                Intent focus2 = new Intent(getActivity().getApplicationContext(), FocusMediaMoreActivity.class);
                startActivity(focus2);
                break;
            case R.id.tv_hot_sell_more:
                MediaTypeActivity.start(getActivity().getApplicationContext());
                break;
            case R.id.tv_new_info_more:
                Intent intent = new Intent(getActivity().getApplicationContext(), NewInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_cityname:
                // The result comes back to onActivityResult under request code 400.
                startActivityForResult(new Intent(getActivity().getApplicationContext(), CityActiviy.class), 400);
                break;
            case R.id.etSearch:
                Intent intent3 = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent3);
                break;
            case R.id.image_title:
                // Shows the category popup anchored below the title view; selections in it go to
                // MapEntryListener, which initData registered.
                categoryPopup.showAsDropDown(imageTitleView);
                break;
            default:
                break;
        }
    }

    /**
     * GridView高度固定为2行
     *
     * @param gridView
     */
    void adjustGridHeight(GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter != null) {
            View childView = listAdapter.getView(0, null, gridView);
            // measure(0, 0) passes UNSPECIFIED specs for both dimensions, so the item reports its
            // natural size.
            childView.measure(0, 0);
            int height = childView.getMeasuredHeight() * 2;
            android.view.ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = height;
            // 设置margin（上下左右，单位像素）
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.setMargins(10, 10, 10, 10);
            gridView.setLayoutParams(params);
        }
    }

    /**
     * Uses the same approach with five rows, matching the news limit of 5 requested in initData; a
     * 120-pixel row gives 600 pixels.
     */
    private void adjustListHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            View itemView = listAdapter.getView(0, null, listView);
            itemView.measure(0, 0);
            int height = itemView.getMeasuredHeight() * 5;
            android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = height;
            // 设置margin（上下左右，单位像素）
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.setMargins(10, 10, 10, 10);
            listView.setLayoutParams(params);
        }
    }

    /**
     * 商城: 点击热销
     */
    private AdapterView.OnItemClickListener hotSellItemClickListener = new HotSellItemClickListener(this);

    /**
     * 点击优惠媒体
     */
    private AdapterView.OnItemClickListener couponItemClickListener = new CouponItemClickListener(this);

    /**
     * Field initializers run when the fragment is constructed, before onCreateView, so all these
     * listener objects exist by the time bindViews registers them.
     */
    private AdapterView.OnItemClickListener newsItemClickListener = new NewsItemClickListener(this);



    /**
     * 大轮播图的点击后事件
     */
    ImageCycleView.ImageCycleCallback adBannerListener = new BigBannerListener(this);

    /**
     * 商家轮播图的点击事件
     */
    ImageCycleView.ImageCycleCallback businessBannerListener = new SimpleBannerListener(this);

    /**
     * Receives selections from the category popup; initData passes it to the popup with
     * setListener.
     */
    private CategoryPopupWindow.CategoryPopupListener categoryPopupListener = new MapEntryListener(this);

    /**
     * Builds one featured-media tile: an image loaded from imageUrl, a caption laid over it, a tag
     * holding the caption text, and a CategoryClickListener carrying catId and the name. It
     * returns null when the fragment has no context, so callers must check the result before
     * adding it.
     */
    public View createFocusMediaItem(String mediaName, String imageUrl, String catId) {
        if (getContext() != null) {
            RelativeLayout rl = new RelativeLayout(getContext().getApplicationContext());
            rl.setPadding(0, 0, 15, 0);
            // 商品logo
            ImageView iv = new ImageView(getContext().getApplicationContext());
            LinearLayout.LayoutParams rlParams = new android.widget.LinearLayout.LayoutParams(
                    DensityUtils.dip2px(getActivity(), 100), DensityUtils.dip2px(getActivity(), 75));
            iv.setLayoutParams(rlParams);
            // Overwrites the shared imageOptions field with the featured-tile placeholders, so any
            // later use of imageOptions gets these options instead of the ones set in initData.
            imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.home_focus_media_more) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.home_focus_media_more)// 设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(0))// 不设置每个图片圆角显示
                    .build();
            ImageLoader.getInstance().displayImage(imageUrl, iv,
                    imageOptions);
            // logo上的商品名称
            TextView tv = new TextView(getContext().getApplicationContext());
            RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
                    android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The caption takes the image's 100×75 dp params, so it is sized to match the image it
            // covers.
            tv.setLayoutParams(rlParams);
            tv.setText(mediaName);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.bg_radius_tran66_000000);
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rl.setTag(tv.getText());

            rl.addView(iv);
            rl.addView(tv);
            rl.setOnClickListener(new CategoryClickListener(this, catId, mediaName));
            return rl;
        }
        return null;
    }

    private LinearLayout moduleContainer;

    /**
     * 创建界面模块
     *
     * @param mediaName
     * @param imgRes
     * @param strCatId
     * @return
     */
    public View createModuleItem(String mediaName, int imgRes, String strCatId) {
        LinearLayout ll = new LinearLayout(getContext().getApplicationContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Integer division gives five buttons per screen width; a 1080-pixel screen gives
        // 216-pixel columns.
        android.view.ViewGroup.LayoutParams llParams = new android.view.ViewGroup.LayoutParams(width / 5, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(llParams);
        ll.setPadding(5, 5, 5, 5);
        ll.setGravity(Gravity.CENTER);
        // 模块名称
        TextView categoryNameView = new TextView(getActivity());
        categoryNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        categoryNameView.setText(mediaName);
        categoryNameView.setPadding(0, DensityUtils.dip2px(getContext(), 10), 0, 0);
        // imgRes must be a valid drawable id; addModuleButtons takes it from the icon resource
        // array.
        Drawable topDrawable = ContextCompat.getDrawable(getContext(), imgRes);
        ImageView iconView = new ImageView(getActivity());
        LinearLayout.LayoutParams llImageParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(getActivity(), 45), DensityUtils.dip2px(getActivity(), 45));
        iconView.setLayoutParams(llImageParams);
        iconView.setBackground(topDrawable);

        ll.setTag(categoryNameView.getText());
        categoryNameView.setGravity(Gravity.CENTER);

        ll.addView(iconView);
        ll.addView(categoryNameView);
        ll.setOnClickListener(new CategoryQueryClickListener(this, strCatId, mediaName));
        return ll;
    }

    @Override
    public void onDestroy() {
        // Clears ImageLoader's disk and memory caches when the fragment is destroyed, so images
        // are downloaded again next time; System.gc is only a request to the VM.
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
        super.onDestroy();
    }
}
