/*
 * Shows a media item's saved position on a Baidu map and lets the user start Baidu Map navigation
 * to it. Users with edit rights can also move that position and save it to the server. onCreate
 * reads the coordinates and state from the intent, then builds the views, a location client and a
 * colored destination marker. Taps on the right title go through RightTitleClickListener and the
 * popup's NavigationMenuListener, and both reach the package-private fields here directly. A save
 * posts the map center and hands it back to the caller through SaveResultCallback.
 */
package com.example.mediaproject.baidu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.example.mediaproject.R;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.util.DensityUtils;
import com.example.mediaproject.util.StringUtils;
import com.example.mediaproject.view.CategoryPopupWindow;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 百度地图显示和导航
 */
public class BaiduNavigationActivity extends Activity {

    private ImageView backButton; // 返回按钮
    TextView rightTitle; // 右侧标题（地图、更多、百度导航、保存）
    MapView mapView; // 地图视图
    BaiduMap baiduMap = null; // 地图管理类

    /**
     * Set to true only by the menu's edit entry; while it is true, the right title saves the map
     * center instead of starting navigation.
     */
    boolean editMode = false; // 是否编辑模式

    private String mediaId; // 媒体ID
    private String mediaState; // 媒体状态
    /**
     * Stays 0 until BaiduLocationListener delivers a fix, and startNavigation does nothing while
     * it is 0.
     */
    double currentLatitude; // 当前纬度
    double currentLongitude; // 当前经度
    /**
     * Read from the intent, then replaced by the map center when the user saves in edit mode.
     */
    double latitude; // 媒体纬度
    double longitude; // 媒体经度

    CategoryPopupWindow menuPopup; // 菜单弹出窗口
    /**
     * Made visible when edit mode starts, so the user places the media by panning the map under
     * it; the saved point is the map center, not this view's own position.
     */
    ImageView centerPin; // 地图中心定位图标

    private LocationClient locationClient; // 定位客户端
    private MyLocationConfiguration.LocationMode locationMode; // 地图定位模式

    private CategoryPopupWindow.CategoryPopupListener menuListener = new NavigationMenuListener(
            this);

    /**
     * Created lazily by saveLocation and dismissed by SaveResultCallback on success.
     */
    ProgressDialog progressDialog = null; // 进度对话框
    private UserPreferences dataHelper; // 用户偏好设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.baidu_natigation);
        mapView = (MapView) findViewById(R.id.baidu_map_view);
        baiduMap = mapView.getMap();
        // Intent data must be loaded before initViews, because initMap centers the map on the
        // intent coordinates and addDestinationMarker switches on mediaState.
        loadIntentData();
        initViews();
    }

    private void loadIntentData() {
        dataHelper = new UserPreferences(this);
        Intent intent = getIntent();
        mediaId = intent.getStringExtra("mMediaId");
        // Missing extras default to 0, and a 0 coordinate later stops startNavigation from doing
        // anything.
        longitude = intent.getDoubleExtra("mDubLng", 0);
        latitude = intent.getDoubleExtra("mDubLag", 0);
        mediaState = intent.getStringExtra("mStrMedState");
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.top_bar_back);
        backButton.setOnClickListener(new BackClickListener(this));

        rightTitle = (TextView) findViewById(R.id.top_bar_right_title);
        // The "地图" text is replaced in initRightTitle.
        rightTitle.setText("地图");

        centerPin = (ImageView) findViewById(R.id.img_center_poit);
        menuPopup = new CategoryPopupWindow(this, "编辑", "导航");
        menuPopup.setListener(menuListener);

        initRightTitle();
        initMap();
    }

    private void initRightTitle() {
        // With edit rights the title reads more, unless the navigation-only setting is on; without
        // edit rights it reads Baidu navigation.
        if (StringUtils.hasEditRights(this)) {
            if (StringUtils.isNavigationOnly(getApplicationContext()))
                rightTitle.setText(getResources().getString(R.string.baidu_navigation));
            else
                rightTitle.setText(getResources().getString(R.string.more));
        } else {
            rightTitle.setText(getResources().getString(R.string.baidu_navigation));
        }
        rightTitle.setOnClickListener(new RightTitleClickListener(this));
    }

    /**
     * 启动百度导航
     */
    protected void startNavigation() {
        // All four coordinates must be non-zero. For example, before the first location fix
        // currentLatitude is still 0, so a tap does nothing and shows no message.
        if (0 != currentLatitude && 0 != currentLongitude && 0 != latitude && 0 != longitude) {
            // Shows an alert when the Baidu Map package check fails; launchBaiduMapNavi shows the
            // same alert if the launch itself throws.
            if (DensityUtils.isAppInstalled("com.baidu.BaiduMap")) {
                launchBaiduMapNavi(currentLatitude, currentLongitude, latitude, longitude);
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage("您尚未安装百度地图app或app版本过低，请安装百度地图");
                dialog.setTitle("提示");
                dialog.setPositiveButton("确认", new DismissClickListener(this));
                dialog.create().show();
            }
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        BitmapDescriptor currenMarka = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        MyLocationConfiguration config = new MyLocationConfiguration(locationMode, true,
                currenMarka);
        baiduMap.setMyLocationConfigeration(config);
        LatLng target = new LatLng(latitude, longitude);
        // Centers the map on the media position at zoom 14; if the extras are missing, this is the
        // point (0, 0).
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(target).zoom(14).build());
        baiduMap.setMapStatus(status);
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BaiduLocationListener(this));
        // Location fixes arrive asynchronously through BaiduLocationListener. Updates are started
        // here and restarted in onResume after a pause.
        locationClient.start();
        addDestinationMarker();
    }

    /**
     * 添加目标地点的Marker
     */
    void addDestinationMarker() {
        // Clears all overlays first, so repeated calls leave only one destination marker.
        baiduMap.clear();
        LatLng ll = new LatLng(latitude, longitude);
        BitmapDescriptor bd;
        // State 0 maps to red, 1 to green, 2 to purple and any other value to red. mediaState must
        // not be null here, because a String switch on null throws NullPointerException.
        switch (mediaState) {
            case "0":
                bd = BitmapDescriptorFactory.fromResource(R.drawable.pin_red);
                break;
            case "1":
                bd = BitmapDescriptorFactory.fromResource(R.drawable.pin_green);
                break;
            case "2":
                bd = BitmapDescriptorFactory.fromResource(R.drawable.pin_purple);
                break;
            default:
                bd = BitmapDescriptorFactory.fromResource(R.drawable.pin_red);
                break;
        }
        MarkerOptions option = new MarkerOptions().position(ll).icon(bd).zIndex(9).draggable(true);
        baiduMap.addOverlay(option);
    }

    /**
     * 更新地图中心Pin
     */
    final void updateCenterPin() {
        // Uses the same state-to-color mapping as addDestinationMarker, so the edit pin matches
        // the marker it replaces.
        switch (mediaState) {
            case "0":
                centerPin.setBackgroundResource(R.drawable.pin_red);
                break;
            case "1":
                centerPin.setBackgroundResource(R.drawable.pin_green);
                break;
            case "2":
                centerPin.setBackgroundResource(R.drawable.pin_purple);
                break;
            default:
                centerPin.setBackgroundResource(R.drawable.pin_red);
        }
    }

    private void launchBaiduMapNavi(Double mDouCurrentLatitude, Double mDouCurrentLongitude,
                                    Double mDouLatitude, Double mDouLongitude) {
        LatLng StartPoint = new LatLng(mDouCurrentLatitude, mDouCurrentLongitude);
        LatLng EndPoint = new LatLng(mDouLatitude, mDouLongitude);
        // The start is the last location fix and the end is the media position; fixed labels name
        // the two points.
        NaviParaOption para = new NaviParaOption().startPoint(StartPoint).startName("开始")
                .endPoint(EndPoint).endName("结束");
        try {
            // Hands the route to the Baidu Map app. The exception means the app cannot navigate,
            // and it gets the same alert as the missing-app case.
            BaiduMapNavigation.openBaiduMapNavi(para, getApplication());
        } catch (BaiduMapAppNotSupportNaviException e) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("您尚未安装百度地图app或app版本过低，请安装百度地图");
            dialog.setTitle("提示");
            dialog.setPositiveButton("确认", new DismissClickListener(this));
            dialog.create().show();
        }
    }

    /**
     * 保存位置到服务器
     */
    final void saveLocation() {
        // One dialog is reused across saves, and its message is set only when it is not already
        // showing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("正在获取媒体数据…");
            progressDialog.show();
        }
        AjaxParams params = new AjaxParams();
        FinalHttp finalHttp = new FinalHttp();
        // 保存媒体ID
        params.put("med_id", mediaId);
        // 纬度
        params.put("latitude", String.valueOf(latitude));
        // 经度
        params.put("longitude", String.valueOf(longitude));
        // latitude and longitude here hold the map center that RightTitleClickListener copied in;
        // SaveResultCallback finishes the activity with them.
        finalHttp.post(ApiUrls.updateUrl, params, new SaveResultCallback(this));
    }

    @Override
    protected void onPause() {
        // Updates stopped here are restarted in onResume.
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
        // The MapView gets each pause, resume and destroy call forwarded from this activity.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, where initMap has already started the client,
        // so the isStarted check avoids a second start.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
        mapView.onDestroy();
        super.onDestroy();
    }

}
