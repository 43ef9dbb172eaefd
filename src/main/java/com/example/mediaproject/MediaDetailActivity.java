/*
 * Shows the detail screen for one media item and lets the user build an order for it. onCreate
 * posts the media id for its details and its booking history. bindMediaData then copies the shared
 * mediaData into the labels, places a Baidu map marker from coordinates or a geocoded area string,
 * starts banner image loading and asks for the user's order state. The user picks an up date and a
 * duration, or a down date. onDateSet and calculateOrder derive the down date, the discount from
 * priceRule and the fee strings that addToShoppingCart posts. The banner loop runs on its own
 * thread and shares bannerIndex with the pager listener.
 */
package com.example.mediaproject;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.base.BaseActv;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.entity.MediaItem;
import com.example.mediaproject.entity.MediaMsg;
import com.example.mediaproject.util.DateUtils;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.StringUtils;
import com.example.mediaproject.util.ToastUtil;
import com.example.mediaproject.view.DurationDialog;
import com.example.mediaproject.view.material.datetimepicker.date.DatePickerDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaDetailActivity extends BaseActv implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    private TextView mediaLevelView;
    private TextView mediaCountView;
    private TextView faceCountView;
    private TextView boardWidthView;
    private TextView boardHeightView;
    private LinearLayout phoneLayout;
    private LinearLayout mediaMsgLayout;
    private ImageView rightImageView;
    private ImageView backImageView;
    private TextView updateDateView;
    private TextView dayDiffView;
    private TextView downDateView;
    /**
     * Set only by showFormattedDate when the target label is the up-date view; bindMediaData
     * passes it to daysBetween.
     */
    private Date updateDate;
    /**
     * Set only by showFormattedDate when the target label is the down-date view; it is the second
     * argument to daysBetween.
     */
    private Date downDate;
    private String mediaLevel;// 媒体等级
    private UserPreferences userSession2;
    public UiSettings uiSettings;
    private TextView orderTips2View;
    private LinearLayout tipsLayout;
    private String groupName;// 组名称，下单时提交
    private String privilegeFee;// 优惠金额
    /**
     * Unit price that calculateOrder multiplies by the unit count and the discount; for the daily
     * duration type it is first divided by 30.
     */
    double baseQuotation;// 基准报价
    /**
     * Shown in the price line as "万/年" when ordering is allowed and the month quote is non-zero.
     */
    double inQuotation;// 年报价
    double quarterQuotation;// 季报价
    /**
     * A zero value blocks date picking and adding to the cart in onClick. In calculateOrder it is
     * also the base of the first payment, at 20% scaled by 10000.
     */
    double monthQuotation;// 月报价
    private String totalAmount;// 总计
    /**
     * A yyyy-MM-dd string. The up-date picker opens on it, and onDateSet rejects any up date that
     * DateUtils.daysBetween puts before it.
     */
    String upDateLimit;// 最早可上刊日期
    private TextView separatorView;
    private UserPreferences userSession;
    private MyLocationConfiguration.LocationMode locationMode;
    private BitmapDescriptor markerIcon;
    TextView concernView;// 关注
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this screen. onCreate reads the id
     * extra and bindMediaData reads the source name extra.
     */
    public static void start(Context context, String id, String name) {
        Intent intent = new Intent();
        intent.setClass(context, MediaDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_media_id", id);
        intent.putExtra("intent_before_activity_name", name);
        context.startActivity(intent);
    }

    private TextView addCartView;
    private TextView orderView;
    private TextView orderNotClickView;
    private TextView timeOrderView;
    private TextView addCartNotView;
    private TextView timeOrderNotClickView;
    private TextView callShopView;
    private ImageView upTimeImageView, downTimeImageView;
    LinearLayout downTimeLayout, downTimeCreateLayout, durationLayout;
    private LinearLayout payInfoLayout;
    private TextView upTimeView, downTimeView, downTimeShowView;
    private TextView upTimeDurationView;
    TextView durationUnitView;
    /**
     * Both are yyyy-MM-dd strings, and an empty string means not chosen yet. Adding to the cart
     * needs both to be non-empty.
     */
    private String upTime, downTime;
    MediaItem.MediaItemData mediaData;

    private TextView tipsView, tips1View; // 订单类型、金额提示
    ViewPager bannerPager; // 广告滚动展位

    private String areaAttr;// 区域属性

    /**
     * These are boxed values that showMapLocation and addMarker unbox into a LatLng. A null value
     * at that point throws NullPointerException, so they must be assigned before either method
     * runs.
     */
    Double longitude, latitude;
    DurationDialog durationDialog;
    ProgressDialog progressDialog; // 圆形进度条
    List<Bitmap> bitmapList;
    BitmapUtils bitmapLoader;
    /**
     * Holds one dot per banner page and is sized in setupBanner. advanceBanner wraps bannerIndex
     * at dots.length.
     */
    ImageView[] dots; // 轮播指示圆点
    ImageView[] pageViews; // 展示图
    ImageView dotView;
    /**
     * Parsed by lookupRate as bracketed start,end,rate triples, such as "[[1,3,1.0][3,6,0.9]]".
     */
    String priceRule;// 计算报价的阶梯价格
    String durationType;// 录排时长类型：1-月 2-季 4-天 其他-年
    ScrollView scrollView;

    private TextView mediaNameView; // 媒体名称
    private TextView stateView; // 状态
    TextView priceView; // 报价
    private TextView plateView; // 所属板块
    private TextView styleView; // 媒体形式
    private TextView locationView; // 位置
    private TextView detailToggleView;// 媒体详细信息区域显示与隐藏的切换开关
    private TextView displayAreaView; // 展示面积
    private TextView coreAreaView;// 核心区域
    private TextView makeFeeView;// 制作费标准
    private TextView oneTimeView;// 单片时长
    private TextView custNumView;// 客户容量
    private TextView circleNumView;// 循环次数
    private TextView pubTimeView;// 发布时段
    private TextView mediaNumView;// 媒体编号
    /**
     * parseMediaMsgs replaces this list with a new one on every call.
     */
    private ArrayList<MediaMsg> mediaMsgs = null;// 媒体的上下刊记录
    String mediaId = ""; // 媒体ID
    private String contactPhone = ""; // 联系电话
    private String location = ""; // 媒体位置
    private GeoCoder geoCoder = null; // 根据地址获取地理位置
    private String imageUrl = ""; // 展示媒体大图地址

    private String userId = "";// 进行收藏前判断用户是否登录
    private ArrayList<String> itemList = new ArrayList<String>();
    boolean requesting = true;// 防止快速点按钮
    private String beforeActivity = "";// 进入详情页面的来源页面标识：CollectActivity、MediaAddListActivity
    private BaiduMap baiduMap = null;
    private MapView mapView = null;
    private String mediaFee = "";// 媒体费用=基准报价*时长数量*折扣
    private String makeFare = "";// 制作费率
    private String firstFee = "";// 首期款
    private Double makeFeeAmount = 0.00;// 制作费金额
    private int pendingCount = 0;
    /**
     * Always prints three decimals and at least one integer digit, so 5.4 becomes "5.400" and 0.25
     * becomes "0.250". Every fee string sent to the server goes through it.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("######0.000");
    private String dateChoice = "";// 日期选择（上刊日期、下刊日期）
    /**
     * Starts as "" rather than null because calculateOrder calls orderType.equals on it. onDateSet
     * sets it to "1" or "2" when an up date is accepted.
     */
    String orderType = "";// 订单类型，1表示正式订单，2表示预约订单
    String orderNumber = "";// 订单号
    String timeOrderNumber = "";// 预约订单号
    private String tempValue = "";
    boolean isCollected = false; // 媒体是否已归属用户收藏
    boolean detailExpanded = false; // 详细信息块展开与否
    boolean enabled = true;
    /**
     * The auto-page thread and the UI-thread page listener both write this index, so it is atomic.
     */
    AtomicInteger bannerIndex = new AtomicInteger(0);// 轮播图的当前位置索引
    @SuppressLint("HandlerLeak")
    final Handler bannerHandler = new MediaDetailPageHandler(this);
    OnGetGeoCoderResultListener geoCoderListener = new GeoCoderListener(this);
    String mediaState = "";
    /**
     * Threshold in days used by onDateSet. An up date more than this many days away gives order
     * type "2"; otherwise the type is "1".
     */
    int diffDays = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, because that call inflates the layout that contains the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_media_detail);
        userSession2 = new UserPreferences(getApplication());
        userId = userSession2.getUserId();
        // Must run before loadMediaInfo, which reads userSession, and before the listener wiring
        // below, which needs the looked-up views.
        initViews();
        mediaId = getIntent().getStringExtra("intent_media_id");
        backImageView.setOnClickListener(this);
        // Two independent requests start here, one for the media details and one for the booking
        // history, and they may complete in either order.
        loadMediaInfo(mediaId);
        loadMediaItems();
        detailToggleView.setOnClickListener(this);
    }

    /**
     * 获取媒体信息
     */
    private void loadMediaInfo(String id) {
        // Posts med_id and the stored user id. The reply goes to MediaDetailItemCallback, which
        // holds a reference to this activity.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("med_id", id);
        params.addBodyParameter("user_id", userSession.getUserId());
        LogUtil.debug("url1==" + ApiUrls.getMediaUrl + "?med_id=" + id);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.getMediaUrl, params,
                new MediaDetailItemCallback(this));
    }

    /**
     * Does nothing when the map was never obtained. Scroll gestures are disabled so the map stays
     * centred on the media as a fixed preview.
     */
    final void showMapLocation() {
        if (baiduMap != null) {
            uiSettings = baiduMap.getUiSettings();
            uiSettings.setScrollGesturesEnabled(false);
            BitmapDescriptor currentMarker = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_marka);
            locationMode = MyLocationConfiguration.LocationMode.NORMAL;
            boolean enableDirection = true;
            MyLocationConfiguration config = new MyLocationConfiguration(
                    locationMode, enableDirection, currentMarker);
            baiduMap.setMyLocationConfigeration(config);
            // 设置初始点或者中心点
            LatLng convertor = new LatLng(latitude, longitude);
            MapStatusUpdate mapstatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().target(convertor)
                            .zoom(14).build());
            // The map is centred at zoom level 14 before addMarker draws the pin.
            baiduMap.setMapStatus(mapstatusUpdate);
            addMarker();
        }
    }

    void addMarker() {
        // 先清除图层,要不然会将之前的图层叠在现在的图层上
        baiduMap.clear();
        LatLng latLng = new LatLng(latitude, longitude);
        // 构建Marker图标
        if (mediaState == null) {
            mediaState = "";
        }
        // State "1" gets a green pin and "2" a purple one. "0" and every other value get the red
        // pin.
        switch (mediaState) {
            case "0":
                markerIcon = BitmapDescriptorFactory
                        .fromResource(R.drawable.pin_red);
                break;
            case "1":
                markerIcon = BitmapDescriptorFactory
                        .fromResource(R.drawable.pin_green);
                break;
            case "2":
                markerIcon = BitmapDescriptorFactory
                        .fromResource(R.drawable.pin_purple);
                break;
            default:
                markerIcon = BitmapDescriptorFactory
                        .fromResource(R.drawable.pin_red);
                break;
        }
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(latLng).icon(
                markerIcon);
        // 在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
    }

    private void loadBannerImages() {
        // imageUrl is a comma-separated list, and each piece becomes one banner page in order. A
        // null imageUrl throws at split.
        String str = imageUrl;
        String[] strs = str.split(",");
        bitmapLoader = new BitmapUtils(this);
        // Bitmaps are decoded to at most 300 by 400 instead of at their original size, which keeps
        // memory use per banner page down.
        bitmapLoader.configDefaultBitmapMaxSize(300, 400);
        bitmapLoader.configDefaultShowOriginal(false);
        bitmapList = new ArrayList<>();
        // Downloading runs on the AsyncTask background thread, and setupBanner runs once the map
        // of views is ready.
        new BannerImageTask().execute(strs);
    }

    @SuppressLint("NewApi")
    private void setupBanner(HashMap<String, ImageView> map) {
        bannerPager = (ViewPager) findViewById(R.id.mediahome_viewpager1);
        ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
        List<View> views_list = new ArrayList<View>();
        pageViews = new ImageView[map.size()];
        for (int i = 0; i < map.size(); i++) {
            pageViews[i] = map.get("" + i);
            views_list.add(pageViews[i]);
        }
        // 加入圆点
        dots = new ImageView[views_list.size()];
        for (int i = 0; i < views_list.size(); i++) {
            LinearLayout layoutDotHolder = new LinearLayout(this);
            // Sizes are in raw pixels. A 26-pixel-wide holder around a 12-pixel dot leaves the gap
            // between dots.
            ViewGroup.LayoutParams lpDotHolder = new ViewGroup.LayoutParams(26, 12);
            layoutDotHolder.setLayoutParams(lpDotHolder);
            dotView = new ImageView(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(12, 12);
            dotView.setLayoutParams(lp);
            dotView.setPadding(5, 5, 5, 5);
            dots[i] = dotView;
            layoutDotHolder.addView(dots[i]);
            // Only the first dot starts focused, which matches the pager's first page at index 0.
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                dots[i].setBackgroundResource(R.drawable.banner_dian_blur);
            }
            group.addView(layoutDotHolder);
        }
        // 设置适配器
        bannerPager.setAdapter(new MediaDetailPagerAdapter(views_list));
        // The page listener keeps bannerIndex in step with manual swipes, and the touch listener
        // receives this activity.
        bannerPager.setOnPageChangeListener(new BannerPageListener());
        bannerPager.setOnTouchListener(new MediaDetailTouchListener(this));
        // Starts a plain background thread for the auto-advance loop. The runnable receives this
        // activity.
        new Thread(new MediaDetailAutoPageRunnable(this)).start();
    }

    /**
     * Moves to the next slot and wraps to 0. With three dots, index 2 becomes 3 and is reset to 0.
     * It then sleeps three seconds on the calling thread, so it must not run on the UI thread.
     */
    final void advanceBanner() {
        bannerIndex.incrementAndGet();
        if (bannerIndex.get() > dots.length - 1) {
            bannerIndex.set(0);
        }
        try {
            Thread.sleep(3000); // 3000 速度
        } catch (InterruptedException e) {
        }
    }

    private void loadMediaItems() {
        // Posts the media id to the history URL. MediaDetailDataCallback receives the reply, and
        // parseMediaMsgs can turn it into records.
        FinalHttp http = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("media_id", mediaId);
        http.post(ApiUrls.getUserHistoryUrl, params,
                new MediaDetailDataCallback(this));
    }

    /**
     * The argument must be the JSON text as a String. A missing data or items key, or a non-object
     * element, throws inside the try, and the list keeps the records parsed so far.
     */
    void parseMediaMsgs(Object arg0) {
        mediaMsgs = new ArrayList<MediaMsg>();
        try {
            JSONObject jsonObject = new JSONObject((String) arg0);
            JSONObject dataJsonObject = jsonObject.getJSONObject("data");
            JSONArray jsonArray = dataJsonObject.getJSONArray("items");
            if (jsonArray != null) {
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    MediaMsg msg = new MediaMsg();
                    JSONObject obj = (JSONObject) jsonArray.opt(i);
                    // optString yields an empty string for a missing field, so a record may hold
                    // empty names or dates instead of failing.
                    msg.setCustom_name(obj.optString("custom_name"));
                    msg.setDown_time(obj.optString("down_time"));
                    msg.setUp_time(obj.optString("up_time"));
                    mediaMsgs.add(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据媒体所在位置的区域属性查询其经纬度，进行地图加载显示
     */
    private void geocodeArea() {
        // The geocode result is delivered asynchronously to geoCoderListener. onDestroy destroys
        // this GeoCoder.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        String mStrCity = null;
        StringBuffer buffer = new StringBuffer();
        // Only ">"-separated values are used. "A>B>C" gives city "A" and address "B,C", and
        // segments after the third are ignored. Without ">" no geocode request is sent.
        if (areaAttr != null && !areaAttr.equals("") && areaAttr.contains(">")) {
            int a = areaAttr.split(">").length;
            LogUtil.debug("a==" + a);
            if (a > 0) {
                mStrCity = areaAttr.split(">")[0];
                LogUtil.debug("mStrCity==" + mStrCity);
            }
            if (a > 1) {
                buffer.append(areaAttr.split(">")[1]);
            }
            if (a > 2) {
                buffer.append(",");
                buffer.append(areaAttr.split(">")[2]);
            }
        }
        if (!TextUtils.isEmpty(mStrCity)) {
            geoCoder.geocode(new GeoCodeOption().city(mStrCity).address(
                    buffer.toString()));
        }
    }

    /**
     * 将时间格式化
     *
     * @param strDate yyyy-MM-dd HH:mm:ss
     */

    private void showFormattedDate(String strDate, TextView textView) {

        // strDate must match this pattern exactly, which is why bindMediaData passes only the
        // first 19 characters. A parse failure leaves both the label and the stored date
        // unchanged.
        String formatType = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        try {
            Date date = sdf.parse(strDate);
            // Besides formatting, the parsed Date is stored by the label's id. bindMediaData
            // relies on this to compute the day span.
            switch (textView.getId()) {
                case R.id.tv_media_update:
                    updateDate = date;
                    break;
                case R.id.tv_media_downdate:
                    downDate = date;
                    break;
            }
            // 创建日期类对象
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            // Calendar months are 0-based, so 1 is added. The text is built as year年month月day日
            // with no zero padding.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            textView.setText(year + "年" + month + "月" + day + "日");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // 比较两个日期相差天数
    public int daysBetween(Date date1, Date date2) {
        // 创建日历对象
        Calendar calendar = Calendar.getInstance();

        // Both dates are moved to local midnight, so only calendar days count. 23:00 on one day
        // against 01:00 the next day gives 1, not 0.
        calendar.setTime(date1);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // 比较日期，把时分秒转成0处理
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);

        // 比较日期
        Date milliseconds1 = calendar2.getTime();
        Date milliseconds = calendar.getTime();

        long timeMillisecond1 = milliseconds1.getTime();
        long timeMillisecond2 = milliseconds.getTime();

        // The result is date2 minus date1, which is negative when date2 is earlier. Integer
        // division truncates toward zero.
        long time = (timeMillisecond1 - timeMillisecond2);
        long ts = 1000 * 60 * 60 * 24; // 1000*60*60*24一天毫秒数

        return (int) (time / ts);
    }

    /**
     * 将媒体添加/删除到收藏列表
     */
    private void toggleCollect() {
        // Acts as a single-flight guard, so extra taps are ignored until the flag is set back to
        // true. The not-logged-in path resets it at once.
        if (requesting) {
            requesting = false;// 请求结束前不再响应点击
            userId = userSession2.getUserId();
            // 判断是否登录
            if (userId == null || "".equals(userId)) {
                Toast.makeText(getApplicationContext(), "请先登录",
                        Toast.LENGTH_LONG).show();
                requesting = true;
            } else {
                // The current isCollected value picks the add or the delete URL, and both requests
                // send the same media_id and user_id.
                if (!isCollected) {// 点击之前是未收藏的状态
                    AjaxParams params = new AjaxParams();
                    FinalHttp finalhttp = new FinalHttp();
                    params.put("media_id", mediaId);
                    params.put("user_id", userId);
                    finalhttp.post(ApiUrls.addCollectUrl, params,
                            new MediaDetailFollowCallback(this));

                } else { // 点击之前是已经收藏的状态
                    AjaxParams params = new AjaxParams();
                    FinalHttp finalhttp = new FinalHttp();
                    params.put("media_id", mediaId);
                    params.put("user_id", userId);
                    finalhttp.post(ApiUrls.delCollectUrl, params,
                            new MediaDetailUnfollowCallback(this));
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Removes the banner pages, then returns to CollectActivity when that screen opened this
        // one, matching the top-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bannerPager != null) {
                bannerPager.removeAllViews();
            }
            if ("CollectActivity".equals(beforeActivity)) {
                startActivity(new Intent(this, CollectActivity.class));
                finish();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Forwards the lifecycle event to the MapView before the activity resumes.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (markerIcon != null) {
            // Frees the last marker bitmap and the geocoder before tearing down the MapView.
            markerIcon.recycle();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        mapView.onDestroy();
        mapView = null;
        // Clearing the handler stops queued banner messages from reaching a destroyed activity.
        bannerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 401 returning OK rebuilds every label from mediaData.
        if (requestCode == 401) {
            if (resultCode == RESULT_OK) {
                bindMediaData();
            }
        } else {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Any other request returning OK with data is read as a new position from the
                    // "lag" and "lng" extras. A missing extra becomes 0, and the map is redrawn.
                    latitude = data.getDoubleExtra("lag", 0);
                    longitude = data.getDoubleExtra("lng", 0);
                    showMapLocation();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {

            case R.id.tv_order_detail_up_time:// 选择上刊时间
            case R.id.img_order_detail_up_time:
                // The no-permission message takes priority over the no-quote message. With
                // permission and a quote but no upDateLimit, the tap does nothing.
                if (!StringUtils.isOrderForbidden(this) && monthQuotation != 0) {
                    dateChoice = "up_time";
                    if (!TextUtils.isEmpty(upDateLimit)) {
                        showDatePicker(upDateLimit);
                    }
                } else if (StringUtils.isOrderForbidden(this)) {
                    ToastUtil.show(this,
                            "暂无权限购买，请您联系商家修改用户权限");
                } else {
                    ToastUtil.show(MediaDetailActivity.this, "暂无报价，不支持购买");
                }
                break;
            // Opens the duration dialog. Its pick listener receives this activity.
            case R.id.line_order_detail_duration:// 选择录排时长
                durationDialog = new DurationDialog(this, R.style.MyAlertDialog);
                durationDialog.setOnDurationSelectListener(new MediaDetailPickListener(this));
                durationDialog.show();
                break;
            case R.id.tv_order_detail_down_time:// 选择下刊时间
            case R.id.img_order_detail_down_time:
                // The down-date picker opens on the chosen up date, so it stays closed until an up
                // date has been accepted.
                if (!StringUtils.isOrderForbidden(this) && monthQuotation != 0) {
                    dateChoice = "down_time";
                    if (!TextUtils.isEmpty(upTime)) {
                        showDatePicker(upTime);
                    }
                } else if (StringUtils.isOrderForbidden(this)) {
                    ToastUtil.show(this,
                            "暂无权限购买，请您联系商家修改用户权限");
                } else {
                    ToastUtil.show(MediaDetailActivity.this, "暂无报价，不支持购买");
                }
                break;
            // Each tap flips the detail block between visible and gone and swaps the toggle label.
            case R.id.tv_media_message:// 媒体详细信息的显示与隐藏
                if (!detailExpanded) {
                    mediaMsgLayout.setVisibility(View.VISIBLE);
                    detailToggleView.setText("收起");
                    detailExpanded = true;
                } else {
                    mediaMsgLayout.setVisibility(View.GONE);
                    detailToggleView.setText("媒体详细信息");
                    detailExpanded = false;
                }

                break;
            case R.id.tv_call_shops:
                // ACTION_DIAL only fills the dialer with the number. It does not place the call.
                if (!TextUtils.isEmpty(contactPhone)) {
                    Intent t = new Intent();
                    t.setAction(Intent.ACTION_DIAL);
                    t.setData(Uri.parse("tel:" + contactPhone));
                    startActivity(t);
                } else {
                    ToastUtil.show(MediaDetailActivity.this, "暂无联系电话");
                }
                break;
            case R.id.tv_concern:
                // A user who is not logged in is sent to LoginActivity with a source extra instead
                // of toggling the collection.
                if (!StringUtils.hasUserId(getApplication())) {
                    intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    intent.putExtra("activity", "MediaAddListActivity");
                    startActivity(intent);
                } else {
                    toggleCollect();
                }
                break;
            case R.id.tv_order_detail_order:// 订单

                // Opens the formal order when a number is known; otherwise the tap does nothing.
                if (!TextUtils.isEmpty(orderNumber)) {
                    OrderDetailActivity.launch(this,
                            orderNumber, orderType, "1");
                }
                break;
            case R.id.tv_order_detail_order_notclick:// 订单
                ToastUtil.show(MediaDetailActivity.this, "您暂无订单");
                break;
            case R.id.tv_order_detail_time_order:// 预约订单

                if (!TextUtils.isEmpty(timeOrderNumber)) {
                    OrderDetailActivity.launch(this,
                            timeOrderNumber, orderType, "1");
                }
                break;
            case R.id.tv_order_detail_time_order_notclick:
                ToastUtil.show(MediaDetailActivity.this, "您暂无预约单");
                break;
            // Checks run in this order: permission, a non-zero month quote, both dates set, then a
            // computed media fee. Each failure shows its own toast.
            case R.id.tv_add_shopping_cart:// 加入购物车:按钮的一些验证
                if (!StringUtils.isOrderForbidden(this)) { // 权限验证
                    if (monthQuotation == 0) {
                        ToastUtil.show(MediaDetailActivity.this, "暂无报价，不支持购买");
                    } else if (!TextUtils.isEmpty(downTime)
                            && !TextUtils.isEmpty(upTime)) { // 日期的验证
                        if (!TextUtils.isEmpty(mediaFee)) { // 价钱的验证
                            addToShoppingCart();

                        } else {
                            ToastUtil.show(MediaDetailActivity.this, "暂无报价，不支持购买");
                        }
                    } else {
                        ToastUtil.show(MediaDetailActivity.this, "请选择上下刊日期");
                    }
                } else {
                    ToastUtil
                            .show(MediaDetailActivity.this,
                                    "请您联系商家修改用户权限");
                }

                break;
            case R.id.tv_add_shopping_cart_not:// 加入购物车：没有权限
                ToastUtil.show(MediaDetailActivity.this, "请您联系商家修改用户权限");
                break;
            // Same exit path as the hardware back key in onKeyDown.
            case R.id.top_bar_back:
                if (bannerPager != null) {
                    bannerPager.removeAllViews();
                }
                if (!TextUtils.isEmpty(beforeActivity)
                        && beforeActivity.equals("CollectActivity")) {
                    startActivity(new Intent(this, CollectActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.top_bar_right_img:
                intent = new Intent();
                intent.setClass(this, MediaReviseDataActivity.class);
                intent.putExtra("intent_media_data", mediaData);
                // The revise screen downloads the media's photos each time it is opened from here.
                MyApplication.getInstance().setNeedLoadImages(true);
                startActivity(intent);
                break;
        }
    }

    /**
     * 加入购物车
     */
    private void addToShoppingCart() {
        // Shows a progress dialog created on first use. Dismissing it is not done in this method.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (progressDialog != null) {
            progressDialog.setMessage(this.getResources().getString(
                    R.string.uploading));
            progressDialog.show();
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("media_id", mediaId);
        params.addBodyParameter("up_time", upTime);
        params.addBodyParameter("down_time", downTime);
        params.addBodyParameter("user_id", userSession2.getUserId());
        params.addBodyParameter("media_fee", mediaFee);
        // makeFeeAmount is in units of ten thousand, so a rate of 0.5 is sent as "5000.000".
        params.addBodyParameter("make_fee", decimalFormat.format(makeFeeAmount * 10000));
        // The privilege, first_fee and amount strings come from the last calculateOrder run, and
        // group_name comes from bindMediaData.
        params.addBodyParameter("privilege", privilegeFee);
        params.addBodyParameter("first_fee", firstFee);
        params.addBodyParameter("group_name", groupName);
        params.addBodyParameter("order_type", orderType);
        params.addBodyParameter("amount", totalAmount);

        LogUtil.debug("url===" + ApiUrls.orderAddUrl + "media_id=" + mediaId
                + "&up_time=" + upTime + "&down_time=" + downTime + "&user_id="
                + userSession2.getUserId() + "&media_fee=" + mediaFee
                + "&make_fee=" + Double.toString(makeFeeAmount * 10000) + "&privilege=" + privilegeFee + "&first_fee=" + firstFee
                + "&group_name=" + groupName + "&order_type=" + orderType);
        // The reply goes to MediaDetailOrderCallback together with this activity.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.orderAddUrl,
                params, new MediaDetailOrderCallback(this));
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear,
                          int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {

        String strMonth, strday;

        // Day and month are zero-padded, and monthOfYear is 0-based. monthOfYear 2 with dayOfMonth
        // 5 gives "-03-05" after the year.
        if (dayOfMonth < 10) {
            strday = "0" + dayOfMonth;
        } else {
            strday = String.valueOf(dayOfMonth);
        }
        if ((monthOfYear + 1) < 10) {
            strMonth = "0" + (monthOfYear + 1);
        } else {
            strMonth = String.valueOf(monthOfYear + 1);
        }
        LogUtil.debug("monthOfYear=" + monthOfYear);
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(year);
        strBuf.append("-");
        strBuf.append(strMonth);
        strBuf.append("-");
        strBuf.append(strday);

        // dateChoice picks the branch. Any value other than "down_time" is handled as a new up
        // date.
        if (!TextUtils.isEmpty(dateChoice)) {
            if (dateChoice.equals("down_time")) {
                downTime = strBuf.toString();
                // 如果上刊日期为空返回提示
                if (TextUtils.isEmpty(upTime)) {
                    ToastUtil
                            .show(
                                    MediaDetailActivity.this,
                                    getResources().getString(
                                            R.string.media_detail_tips1));
                } else {
                    // The down date is kept only when DateUtils.daysBetween(downTime, upTime) is
                    // positive. Otherwise it is cleared and tip 2 is shown.
                    if (DateUtils.daysBetween(downTime, upTime) > 0) {
                        // The year, month and day difference is only logged and does not affect
                        // the order.
                        if (DateUtils.getYearMonthDayDiff(upTime, downTime) != null) {
                            int[] diff = DateUtils.getYearMonthDayDiff(upTime, downTime);
                            int yearMonth = diff[0] + diff[1];
                            String str = String.valueOf(diff[2] + yearMonth);
                            LogUtil.debug(str + "");
                        }
                        downTimeView.setText(downTime);
                        int day = DateUtils.daysBetween(downTime, upTime);
                        LogUtil.debug("day===" + day);
                        // The day count goes to calculateOrder as the unit count. calculateOrder
                        // then rebuilds downTime from upTime, this count and durationType.
                        calculateOrder(day);// 计算报价
                    } else {
                        downTime = "";
                        ToastUtil
                                .show(
                                        MediaDetailActivity.this,
                                        getResources().getString(
                                                R.string.media_detail_tips2));
                    }
                }
            } else {
                // A new up date invalidates the old pair, so the down date, the duration count and
                // the fee tips are all reset first.
                downTime = "";
                downTimeView.setText(downTime);
                downTimeShowView.setText(downTime);
                if (durationLayout.isShown()) {
                    upTimeDurationView.setText("0");
                }
                tipsLayout.setVisibility(View.GONE);
                separatorView.setVisibility(View.VISIBLE);

                upTime = strBuf.toString();
                // The up date must not be before upDateLimit according to DateUtils.daysBetween.
                // Otherwise it is cleared and the limit is shown in the toast.
                if (DateUtils.daysBetween(upTime, upDateLimit) >= 0) {
                    LogUtil.debug("interval days==" + DateUtils.daysUntilDate(upTime));
                    LogUtil.debug("mIntDiffDay ==" + diffDays);
                    // The distance to the up date sets the order type. With diffDays 30, a date 45
                    // days away gives "2" (reservation) and one 10 days away gives "1" (formal).
                    if (DateUtils.daysUntilDate(upTime) > diffDays) {
                        orderType = "2";
                    } else {
                        orderType = "1";
                    }
                    LogUtil.debug("media_price_type==" + orderType);
                    upTimeView.setText(upTime);
                } else {
                    upTime = "";
                    String str = this.getResources().getString(
                            R.string.media_detail_tips3);
                    ToastUtil.show(MediaDetailActivity.this, str + upDateLimit);
                }

            }
        }
    }

    protected void bindMediaData() {
        // Does nothing until mediaData has been assigned.
        if (mediaData != null) {
            mediaId = mediaData.getMedia_id();
            String mediaName = mediaData.getMedianame(); // 媒体名称
            if (mediaNameView != null)
                mediaNameView.setText(mediaName);
            // Only "0" means not collected. Any other value, including empty or null, is shown as
            // collected.
            if (!TextUtils.isEmpty(mediaData.getmStrIsCollection()) &&
                    mediaData.getmStrIsCollection().equals("0")) { // 未收藏
                isCollected = false;
                concernView.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.icon_follow), null,
                        null);
            } else { // 收藏
                isCollected = true;
                concernView.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.icon_follow_sele), null,
                        null);
            }
            location = mediaData.getLocation(); // 联系地址
            inQuotation = mediaData.getInquotation(); // 年报价
            quarterQuotation = mediaData.getQuarterquotation();// 季报价
            monthQuotation = mediaData.getMonthquotation();// 月报价
            String mediaStyle = mediaData.getMedia(); // 媒体形式

            imageUrl = mediaData.getImage_url();// 展示图片，多张以逗号分隔
            // Banner loading starts from here each time the data is bound.
            loadBannerImages();
            String plate = mediaData.getPlate(); // 所属板块
            String state = mediaData.getmStrMedState(); // 状态
            // State "1" is shown as sold and "2" as under construction. Every other value is shown
            // as available.
            if ("1".equals(state)) {
                stateView.setText("已售");
            } else if ("2".equals(state)) {
                stateView.setText("在建");
            } else {
                stateView.setText("可售");
            }
            mediaLevel = mediaData.getLevel();// 媒体等级
            String showMeasure = mediaData.getShow_measure(); // 展示面积
            contactPhone = mediaData.getContacts_phone();
            String strName = mediaData.getContacts_nm(); // 联系人姓名

            // Back navigation depends on this value, so it stays empty until this method runs.
            beforeActivity = getIntent().getStringExtra(
                    "intent_before_activity_name");
            areaAttr = mediaData.getArea_attr_nm();// 区域属性
            String upDataTime = mediaData.getUpdata();// 上刊日期
            String downDataTime = mediaData.getDowndata();// 下刊日期
            String longitude = mediaData.getLongitude();// 经度
            String latitude = mediaData.getLatitude();// 维度
            mediaState = mediaData.getmStrMedState();// 媒体状态

            // Coordinates take priority. Both must be non-blank, and text that is not a number
            // makes Double.valueOf throw. A non-empty location starts a geocode of areaAttr
            // instead.
            if (latitude != null && !latitude.trim().equals("")
                    && longitude != null && !longitude.trim().equals("")) {// 如果存在经纬度优先根据经纬度显示媒体位置
                this.latitude = Double.valueOf(latitude);
                this.longitude = Double.valueOf(longitude);
                showMapLocation();
            } else if (location != null && !location.equals("")) {
                geocodeArea();
            }
            // The click listener is attached here, so it exists only after data has been bound.
            baiduMap.setOnMapClickListener(new MediaDetailMapClickListener(this));

            // A non-empty date string must have at least 19 characters, or substring throws.
            if (!upDataTime.equals("")) {
                showFormattedDate(upDataTime.substring(0, 19), updateDateView);
            }
            if (!downDataTime.equals("")) {
                showFormattedDate(downDataTime.substring(0, 19), downDateView);
            }
            if (!upDataTime.equals("") && !downDataTime.equals("")) {
                // Uses the Date fields that the two showFormattedDate calls above store, giving
                // the span from the up date to the down date.
                int day = daysBetween(updateDate, downDate);
                dayDiffView.setText("共" + day + "天");
            }
            // The price line and the cart button show only for users allowed to order and a
            // non-zero month quote. Otherwise the disabled cart button is shown.
            if (!StringUtils.isOrderForbidden(this) && monthQuotation != 0) {// 如果有下单权限并且报价不为0
                String financeInfo = String.format(
                        getString(R.string.txt_pot_txt), "报\t\t\t\t价",
                        inQuotation + "万/年");
                priceView.setText(Html.fromHtml(financeInfo));
                payInfoLayout.setVisibility(View.VISIBLE);
                addCartNotView.setVisibility(View.GONE);
                addCartView.setVisibility(View.VISIBLE);
            } else {
                if (StringUtils.isOrderForbidden(this)) {// 如果没有下单权限
                    priceView.setTextColor(getResources().getColor(R.color.red));
                    String financeInfo = String
                            .format(getString(R.string.txt_pot_txt),
                                    "报\t\t\t\t价", getResources().getString(
                                            R.string.please_telephone_connection));
                    priceView.setText(Html.fromHtml(financeInfo));
                }

                payInfoLayout.setVisibility(View.GONE);
                addCartNotView.setVisibility(View.VISIBLE);
                addCartView.setVisibility(View.GONE);
            }
            plateView.setText(plate);
            String plateInfo = String.format(
                    getString(R.string.txt_pot_txt_txt), "所属板块", plate, "");
            plateView.setText(Html.fromHtml(plateInfo));
            String styleInfo = String.format(getString(R.string.txt_pot_txt_txt),
                    "媒体形式", mediaStyle, "");
            styleView.setText(Html.fromHtml(styleInfo));
            locationView.setText(location);
            String displayAreaInfo = String.format(
                    getString(R.string.txt_pot_txt_txt), "展示面积", showMeasure, "m");
            displayAreaView.setText(Html.fromHtml(displayAreaInfo));
            String height = String.format(
                    getString(R.string.txt_pot_txt_txt), "展板高度", mediaData.getHeight(), "m");
            boardHeightView.setText(Html.fromHtml(height));
            String width = String.format(
                    getString(R.string.txt_pot_txt_txt), "展板宽度", mediaData.getWidth(), "m");
            boardWidthView.setText(Html.fromHtml(width));
            String numInfo = String.format(getString(R.string.txt_pot_txt_txt),
                    "数\t\t\t\t量", mediaData.getMed_num(), "个");
            mediaCountView.setText(Html.fromHtml(numInfo));
            String measureInfo = String.format(
                    getString(R.string.txt_pot_txt_txt), "面\t\t\t\t数",
                    mediaData.getOne_measure(), "面");
            faceCountView.setText(Html.fromHtml(measureInfo));
            makeFare = mediaData.getMake_fare();
            // An empty rate shows as "0". makeFeeAmount changes only when StringUtils.isNumeric
            // accepts the text; otherwise it keeps its previous value, 0.00 at first.
            if (TextUtils.isEmpty(makeFare)) {
                makeFare = "0";
            } else {
                makeFare = mediaData.getMake_fare();
            }
            if (StringUtils.isNumeric(makeFare)) {
                makeFeeAmount = Double.parseDouble(makeFare);
            }
            String makeFareInfo = String.format(
                    getString(R.string.txt_pot_txt_txt), "制作费率",
                    makeFare, "万元");
            makeFeeView.setText(Html.fromHtml(makeFareInfo));
            String oneTime = String.format(
                    getString(R.string.txt_pot_txt_txt), "单片时长",
                    mediaData.getOne_time(), "s");
            oneTimeView.setText(Html.fromHtml(oneTime));
            String custNum = String.format(
                    getString(R.string.txt_pot_txt_txt), "客户容量",
                    mediaData.getCust_num(), "个");
            custNumView.setText(Html.fromHtml(custNum));
            String circleNum = String.format(
                    getString(R.string.txt_pot_txt_txt), "循环次数",
                    mediaData.getCircle_num(), "次");
            circleNumView.setText(Html.fromHtml(circleNum));
            String pubTime = String.format(
                    getString(R.string.txt_pot_txt_txt), "发布时段",
                    mediaData.getPub_time(), "");
            pubTimeView.setText(Html.fromHtml(pubTime));
            String mediaLvl = String.format(
                    getString(R.string.txt_pot_txt_txt), "媒体等级", mediaLevel, "");
            mediaLevelView.setText(Html.fromHtml(mediaLvl));
            if (StringUtils.isEmptyOrNull(mediaData.getMed_no())) {
                String mediaNum = String.format(
                        getString(R.string.txt_pot_txt_txt), "媒体编号", "", "");
                mediaNumView.setText(Html.fromHtml(mediaNum));
            } else {
                String mediaNum = String.format(
                        getString(R.string.txt_pot_txt_txt), "媒体编号",
                        mediaData.getMed_no(), "");
                mediaNumView.setText(Html.fromHtml(mediaNum));
            }
            String coreArea = String.format(
                    getString(R.string.txt_pot_txt_txt), "核心区域",
                    mediaData.getCore_area_nm(), "");
            coreAreaView.setText(Html.fromHtml(coreArea));
            // 组名称：户外、楼宇媒体取区域属性的第一段加类型，其他取所属板块的最后一级，无板块时取媒体名称
            if (!TextUtils.isEmpty(mediaData.getModule_type())
                    && mediaData.getModule_type().startsWith("3478821353")) {//户外
                // With the first prefix, area "X>Y" gives "X户外" and an empty area gives "户外"
                // alone.
                if (!TextUtils.isEmpty(mediaData.getArea_attr_nm())) {
                    // Takes the part before the first ">"; without ">" the whole area name is
                    // kept before the suffix.
                    groupName = mediaData.getArea_attr_nm().split(">")[0]
                            + "户外";
                } else {
                    groupName = "户外";
                }
            } else if (!TextUtils.isEmpty(mediaData.getModule_type())
                    && mediaData.getModule_type().startsWith("8526272557")) {//楼宇
                // The second prefix follows the same rule with the "楼宇" suffix.
                if (!TextUtils.isEmpty(mediaData.getArea_attr_nm())) {
                    groupName = mediaData.getArea_attr_nm().split(">")[0]
                            + "楼宇";
                } else {
                    groupName = "楼宇";
                }
            } else {
                if (!TextUtils.isEmpty(mediaData.getPlate())) {
                    // For any other module type, the last segment of the plate is used, so "A>B>C"
                    // gives "C".
                    groupName = mediaData
                            .getPlate()
                            .split(">")[mediaData.getPlate().split(">").length - 1];
                } else {
                    groupName = mediaData.getMedianame();
                }
            }

            // 如果是由MediaAddListActivity页面所进入的
            if (!TextUtils.isEmpty(beforeActivity)
                    && beforeActivity.equals("MediaAddListActivity")) {
                rightImageView.setVisibility(View.VISIBLE);
                rightImageView.setBackgroundResource(R.drawable.icon_edit);
                rightImageView.setOnClickListener(this);
            } else {
                rightImageView.setVisibility(View.INVISIBLE);
            }

            // Runs last, after mediaId has been refreshed from mediaData.
            loadUserMediaInfo();

        }
    }

    protected void initViews() {
        // Created here because loadMediaInfo reads it right after this method returns.
        userSession = new UserPreferences(getApplicationContext());
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        mediaNameView = (TextView) findViewById(R.id.tv_item_medname);
        stateView = (TextView) findViewById(R.id.tv_item_state);
        priceView = (TextView) findViewById(R.id.tv_item_price);
        plateView = (TextView) findViewById(R.id.tv_item_plave);
        styleView = (TextView) findViewById(R.id.tv_item_medstyle);
        locationView = (TextView) findViewById(R.id.tv_item_location);

        TextView titleTv = (TextView) findViewById(R.id.top_bar_center_title);
        titleTv.setText("详情");
        detailToggleView = (TextView) findViewById(R.id.tv_media_message);
        rightImageView = (ImageView) findViewById(R.id.top_bar_right_img);
        rightImageView.setVisibility(View.INVISIBLE);
        phoneLayout = (LinearLayout) findViewById(R.id.linear_phone);
        // The footer buttons are looked up inside phoneLayout rather than the whole window.
        concernView = (TextView) phoneLayout.findViewById(R.id.tv_concern);
        addCartView = (TextView) phoneLayout
                .findViewById(R.id.tv_add_shopping_cart);
        addCartNotView = (TextView) phoneLayout
                .findViewById(R.id.tv_add_shopping_cart_not);
        orderView = (TextView) phoneLayout
                .findViewById(R.id.tv_order_detail_order);
        timeOrderView = (TextView) phoneLayout
                .findViewById(R.id.tv_order_detail_time_order);
        orderNotClickView = (TextView) phoneLayout
                .findViewById(R.id.tv_order_detail_order_notclick);
        timeOrderNotClickView = (TextView) phoneLayout
                .findViewById(R.id.tv_order_detail_time_order_notclick);
        callShopView = (TextView) phoneLayout
                .findViewById(R.id.tv_call_shops);
        downTimeShowView = (TextView) findViewById(R.id.tv_order_detail_down_time_show);
        upTimeDurationView = (TextView) findViewById(R.id.tv_order_detail_up_time_duration);
        durationUnitView = (TextView) findViewById(R.id.tv_order_dura_util);
        downTimeLayout = (LinearLayout) findViewById(R.id.line_order_detail_down_time);
        downTimeCreateLayout = (LinearLayout) findViewById(R.id.line_order_detail_down_time_create);
        durationLayout = (LinearLayout) findViewById(R.id.line_order_detail_duration);
        durationLayout.setOnClickListener(this);

        concernView.setOnClickListener(this);// 收藏
        addCartView.setOnClickListener(this);// 添加购物车
        addCartNotView.setOnClickListener(this);// 添加购物车
        orderView.setOnClickListener(this);// 查看订单
        timeOrderView.setOnClickListener(this);// 查看预约单
        callShopView.setOnClickListener(this);
        orderNotClickView.setOnClickListener(this);
        timeOrderNotClickView.setOnClickListener(this);

        payInfoLayout = (LinearLayout) findViewById(R.id.line_pay_info);
        mapView = (MapView) findViewById(R.id.map_detail_location);
        // showMapLocation null-checks this map reference. onDestroy clears mapView but leaves this
        // reference set.
        baiduMap = mapView.getMap();
        backImageView = (ImageView) findViewById(R.id.top_bar_back);
        mediaMsgLayout = (LinearLayout) findViewById(R.id.linear_media_msg);
        mediaCountView = (TextView) findViewById(R.id.tv_item_shuliang);
        faceCountView = (TextView) findViewById(R.id.tv_item_mianshu);

        boardWidthView = (TextView) findViewById(R.id.tv_item_zhanbankuandu);
        boardHeightView = (TextView) findViewById(R.id.tv_item_zhanbangaodu);

        updateDateView = (TextView) findViewById(R.id.tv_media_update);
        dayDiffView = (TextView) findViewById(R.id.tv_media_differencetime);
        downDateView = (TextView) findViewById(R.id.tv_media_downdate);
        pubTimeView = (TextView) findViewById(R.id.tv_item_fabushiduan);
        displayAreaView = (TextView) findViewById(R.id.tv_item_zhanshimianji);

        coreAreaView = (TextView) findViewById(R.id.tv_item_hexinquyu);
        makeFeeView = (TextView) findViewById(R.id.tv_item_zhizuofeibiaozhun);
        oneTimeView = (TextView) findViewById(R.id.tv_item_danpianshichang);
        custNumView = (TextView) findViewById(R.id.tv_item_kehurongliang);
        circleNumView = (TextView) findViewById(R.id.tv_item_xunhuancishu);
        mediaNumView = (TextView) findViewById(R.id.tv_item_media_b_num);
        mediaLevelView = (TextView) findViewById(R.id.tv_item_media_lvl);
        separatorView = (TextView) findViewById(R.id.tv_line);
        downTimeImageView = (ImageView) downTimeLayout.findViewById(R.id.img_order_detail_down_time);
        upTimeImageView = (ImageView) findViewById(R.id.img_order_detail_up_time);
        downTimeImageView.setOnClickListener(this);
        upTimeImageView.setOnClickListener(this);
        downTimeView = (TextView) downTimeLayout.findViewById(R.id.tv_order_detail_down_time);
        upTimeView = (TextView) findViewById(R.id.tv_order_detail_up_time);
        downTimeView.setOnClickListener(this);
        upTimeView.setOnClickListener(this);
        tipsLayout = (LinearLayout) findViewById(R.id.line_tips);
        // The fee tips start hidden with the separator showing. calculateOrder reverses both once
        // fees exist.
        tipsLayout.setVisibility(View.GONE);
        separatorView.setVisibility(View.VISIBLE);
        tipsView = (TextView) tipsLayout
                .findViewById(R.id.tv_order_detail_tips);
        tips1View = (TextView) tipsLayout
                .findViewById(R.id.tv_order_detail_tips1);
        orderTips2View = (TextView) tipsLayout
                .findViewById(R.id.tv_order_detail_tips2);
    }

    // 媒体详情界面：【媒体订单情况】
    private void loadUserMediaInfo() {
        // Posts media_id and user_id. The reply goes to MediaDetailInfoCallback with this
        // activity, and updateOrderButtons reads the two order numbers.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("media_id", mediaId);
        params.addBodyParameter("user_id", userId);
        LogUtil.debug("url==" + ApiUrls.getMediaOrderInfoUrl + "?media_id="
                + mediaId + "&user_id=" + userId);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiUrls.getMediaOrderInfoUrl, params,
                new MediaDetailInfoCallback(this));
    }

    // 按阶梯价格规则查找时长对应的折扣比例
    private Double lookupRate(String str, int day) {
        // "[[1,3,1.0][3,6,0.9][6,12,0.8]]" is stripped to "1,3,1.0]3,6,0.9]6,12,0.8" and split on
        // "]". Day 4 matches 3≤4<6 and gives 0.9. Day 20 reaches the last range, whose end is
        // ignored, and gives 0.8. Day 0 matches nothing and gives 1.0.
        Double quotationDiscount = 1.00;// 阶梯比例
        str = str.replace("[[", "");
        str = str.replace("]]", "");
        str = str.replace("[", "");
        for (int i = 0; i < str.split("]").length; i++) {
            String rangeDay = str.split("]")[i];
            if (!TextUtils.isEmpty(rangeDay)) {
                int dayStart = Integer.parseInt(rangeDay.split(",")[0]);
                int dayEnd = Integer.parseInt(rangeDay.split(",")[1]);
                quotationDiscount = Double.parseDouble(rangeDay.split(",")[2]);
                // Middle ranges are half-open, start inclusive and end exclusive. The last range
                // is open-ended.
                if ((i + 1) >= str.split("]").length) {
                    if (dayStart <= day) {
                        return quotationDiscount;
                    }
                } else {
                    if (dayStart <= day && dayEnd > day) {
                        return quotationDiscount;
                    }
                }
            }
        }
        // 没有匹配的区间时不打折
        quotationDiscount = 1.00;
        return quotationDiscount;
    }

    // 日期选择器
    private void showDatePicker(String date) {
        // date must be yyyy-MM-dd. A parse failure only prints the trace, and no picker is shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        DatePickerDialog datePickerDialog;
        Date d1 = null;
        try {
            d1 = sdf.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d1);
            // Calendar's 0-based month goes straight through, and onDateSet adds 1 back when it
            // formats the date.
            datePickerDialog = DatePickerDialog.newInstance(
                    MediaDetailActivity.this, cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setCalendar(cal);
            datePickerDialog.setAccentColor(getResources().getColor(
                    R.color.radio_button_selected_color));
            datePickerDialog.setOkText(ApiUrls.tojoinUrl);
            datePickerDialog.setCancelText(ApiUrls.tojoinUrl);
            datePickerDialog.setHeaderBackground(R.drawable.abc_ab_bottom_solid_dark_holo);
            datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
            datePickerDialog.setOnDateSetListener(this);
            // The dismiss listener also receives this activity.
            datePickerDialog.setOnDismissListener(new MediaDetailDismissListener(MediaDetailActivity.this));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // 对媒体详情界面的正式下单按钮和预约单按钮进行处理
    final void updateOrderButtons() {
        LogUtil.debug( "mStrOrderTimeNumber="
                + timeOrderNumber
                + "mStrOrderFormalNumber=" + orderNumber);
        // A literal "null" string is treated the same as an empty number. Each pair shows either
        // the clickable view or its placeholder.
        if (!TextUtils.isEmpty(timeOrderNumber)
                && !timeOrderNumber.equals("null")) {
            timeOrderNotClickView.setVisibility(View.GONE);
            timeOrderView.setVisibility(View.VISIBLE);
        } else {
            timeOrderNotClickView.setVisibility(View.VISIBLE);
            timeOrderView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(orderNumber) && !orderNumber.equals("null")) {
            orderNotClickView.setVisibility(View.GONE);
            orderView.setVisibility(View.VISIBLE);
        } else {
            orderNotClickView.setVisibility(View.VISIBLE);
            orderView.setVisibility(View.GONE);
        }

    }

    // 传递参数：录排时长数量
    void calculateOrder(final int day) {
        // 如果上刊日期为空返回提示
        if (TextUtils.isEmpty(upTime)) {
            ToastUtil.show(MediaDetailActivity.this, "请选择上刊日期");
            tipsLayout.setVisibility(View.GONE);
            separatorView.setVisibility(View.VISIBLE);
        } else {

            upTimeDurationView.setText(String.valueOf(day));
            // "1" means months, "2" quarters, "4" days, and any other value years. Only this label
            // changes, except in the daily case.
            if (!TextUtils.isEmpty(durationType) && durationType.equals("1")) {
                durationUnitView.setText("月");
            } else if (!TextUtils.isEmpty(durationType) && durationType.equals("2")) {
                durationUnitView.setText("季");
            } else if (!TextUtils.isEmpty(durationType) && durationType.equals("4")) {
                // The daily type swaps layouts: it shows the editable down-date row and hides both
                // the generated down-date row and the duration row.
                durationUnitView.setText("天");
                downTimeCreateLayout.setVisibility(View.GONE);
                downTimeLayout.setVisibility(View.VISIBLE);
                durationLayout.setVisibility(View.GONE);
            } else {
                durationUnitView.setText("年");
            }

            // downTime is always recomputed here, replacing any down date that was picked
            // directly.
            downTime = DateUtils.addDate(upTime, day, durationType);
            downTimeShowView.setText(downTime);

            tipsLayout.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.GONE);
            // 查折扣
            final Double reb = lookupRate(priceRule, day);
            LogUtil.debug( "reb==" + reb);

            // 费用计算输出
            if (!TextUtils.isEmpty(durationType) && durationType.equals("4")) {
                // 首期款
                firstFee = decimalFormat.format(monthQuotation / 30 * 0.2 * 10000);
                // 媒体费用
                mediaFee = decimalFormat.format(baseQuotation / 30 * day * reb);
                // In the daily type the quotes are divided by 30. With baseQuotation 3, day 10 and
                // reb 0.9 the media fee is 3/30*10*0.9 = "0.900". A monthQuotation of 1.5 gives a
                // first fee of 1.5/30*0.2*10000 = "100.000".
                // 总计 = 媒体费用 + 制作费
                totalAmount = decimalFormat.format(baseQuotation / 30 * day * reb
                        + makeFeeAmount);
            } else {
                // 首期款
                firstFee = decimalFormat.format(monthQuotation * 0.2 * 10000);
                // 媒体费用
                mediaFee = decimalFormat.format(baseQuotation * day * reb);
                // For month, quarter and year, the unit count multiplies baseQuotation directly: 2
                // units at 3 with reb 0.9 give "5.400". The first fee is 20% of one monthQuotation
                // scaled by 10000, whatever the day count.
                // 总计 = 媒体费用 + 制作费
                totalAmount = decimalFormat.format(baseQuotation * day * reb
                        + makeFeeAmount);
            }

            // Only the order-type title differs between formal and reservation orders. Both show
            // the same amounts and first payment.
            if (orderType.equals("1")) {
                tipsView.setText(Html.fromHtml(String
                        .format(getResources().getString(
                                        R.string.order_order_type_tips),
                                "正式订单")));
                tips1View.setText(Html.fromHtml(String.format(
                        getResources().getString(
                                R.string.order_order_amount_tips),
                        totalAmount, mediaFee,
                        decimalFormat.format(makeFeeAmount * 10000))));
                orderTips2View.setText(Html.fromHtml(String.format(
                        getResources().getString(
                                R.string.order_order_pay_money_tips),
                        firstFee)));
            } else {
                tipsView.setText(Html.fromHtml(String
                        .format(getResources().getString(
                                        R.string.order_order_type_tips),
                                "预约订单")));
                tips1View.setText(Html.fromHtml(String.format(
                        getResources().getString(
                                R.string.order_order_amount_tips),
                        totalAmount, mediaFee,
                        decimalFormat.format(makeFeeAmount * 10000))));
                orderTips2View.setText(Html.fromHtml(String.format(
                        getResources().getString(
                                R.string.order_order_pay_money_tips),
                        firstFee)));
            }

            // 优惠金额 = 基准报价*时长 - 基准报价*时长*折扣
            privilegeFee = decimalFormat.format((baseQuotation * day) - ((baseQuotation * day) * reb));
        }
    }

    /**
     * Wraps a fixed list of page views. Each view is also the key object, so isViewFromObject
     * compares by identity.
     */
    private final class MediaDetailPagerAdapter extends PagerAdapter {
        private List<View> views = null;

        public MediaDetailPagerAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Removes the page view from the ViewPager when the pager lets go of that position.
         */
        @Override
        public void destroyItem(View container, int position, Object arg2) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Inserts the view at child index 0 and returns it as the page key.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means no pager state is saved or restored.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

    }

    private final class BannerPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Copies a manual swipe into the shared index so the auto-advance continues from the
            // page on screen. The loop then focuses the selected dot and blurs the others.
            bannerIndex.getAndSet(arg0);
            for (int i = 0; i < dots.length; i++) {
                dots[arg0].setBackgroundResource(R.drawable.banner_dian_focus);
                if (arg0 != i) {
                    dots[i].setBackgroundResource(R.drawable.banner_dian_blur);
                }
            }
        }

    }

    /**
     * doInBackground builds the views off the UI thread, and onPostExecute passes the map to
     * setupBanner on the UI thread.
     */
    class BannerImageTask extends AsyncTask<String, Object, Object> {

        @Override
        protected Object doInBackground(String... params) {
            return loadImages(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected HashMap<String, ImageView> loadImages(String... paths) {
            // Each comma-separated entry is appended to this fixed prefix to form the image
            // address.
            String imageUrl = "http://static.example/media/img";
            HashMap<String, ImageView> map = new HashMap<>();
            for (int i = 0; i < paths.length; i++) {
                try {
                    String imgPath = imageUrl + paths[i];
                    ImageView imageView = new ImageView(MediaDetailActivity.this);
                    // The bitmapLoader configured in loadBannerImages downloads and sets the
                    // bitmap on the view.
                    bitmapLoader.display(imageView, imgPath);

                    // The key is the string form of the list index. An exception for one path
                    // skips only that key.
                    map.put("" + i, imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return map;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The result is the map from loadImages, cast back to its real type.
            setupBanner((HashMap<String, ImageView>) result);
        }
    }
}
