/*
 * Shows a Baidu map for the address passed in the "location" intent extra. onCreate initialises
 * the SDK, sets the map to zoom 14 and starts a forward geocode of that address through geoCoder,
 * whose results go to BaiduGeoCoderListener. startLocation then starts a location client that
 * reports to BaiduLocationListener. It also creates a second GeoCoder whose reverse results land
 * in onGetReverseGeoCodeResult, which stores the coordinates in latitude and longitude. onDestroy
 * releases the map view, both geocoders and the location client.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.util.LogUtil;

/**
 * 显示百度地图界面
 */
public class BaiDuMapActivity extends Activity implements OnGetGeoCoderResultListener {

	double latitude;
	double longitude;
	double savedLatitude;
	double savedLongitude;

	GeoCoder geoCoder = null;
	GeoCoder reverseGeoCoder = null;
	BaiduMap baiduMap = null;
	MapView mapView = null;

	String location = "";
	/**
	 * Set to true only once a reverse result with a location has been copied into latitude and
	 * longitude.
	 */
	boolean reverseGeocoded = false;

	LocationClient locationClient;
	boolean locationFlag = false;
	ImageButton locateButton;

	private ImageView backButton;
	OnGetGeoCoderResultListener geoCodeListener = new BaiduGeoCoderListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SDKInitializer must run before setContentView inflates the MapView in the layout, and
		// requestWindowFeature must also come before setContentView or Android rejects it.
		SDKInitializer.initialize(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_ditu);

		locateButton = (ImageButton) this.findViewById(R.id.btn_baidu_location);
		location = this.getIntent().getStringExtra("location");

		TextView titleview = (TextView) this.findViewById(R.id.top_bar_center_title);
		titleview.setText("选择媒体地址");
		backButton = (ImageView) this.findViewById(R.id.top_bar_back);
		backButton.setOnClickListener(new BaiDuMapCloseListener(this));

		mapView = (MapView) this.findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14.0f));

		// 初始化搜索模块
		geoCoder = GeoCoder.newInstance();
		// The listener is attached before geocodeAddress fires the first request, so that
		// request's result has a receiver.
		geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);
		// 地理编码（把地址转换为经纬度）
		geocodeAddress();

		// 开始定位
		this.startLocation();

		locateButton.setOnClickListener(new MapRouteClickListener(this));
	}

	/**
	 * 开始定位
	 */
	private void startLocation() {
		locationClient = new LocationClient(getApplicationContext());
		reverseGeoCoder = GeoCoder.newInstance();
		reverseGeoCoder.setOnGetGeoCodeResultListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		// bd09ll asks for Baidu latitude/longitude, so fixes can be placed on this map without
		// conversion; setIsNeedAddress also requests address text with each fix.
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();

		locationClient.registerLocationListener(new BaiduLocationListener(this));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result or one without a location leaves the earlier coordinates and the flag as
		// they were.
		if (result == null || result.getLocation() == null) {
			return;
		}
		latitude = result.getLocation().latitude;
		longitude = result.getLocation().longitude;
		reverseGeocoded = true;
	}

	/**
	 * 将中文格式的地址,转换为经纬度
	 */
	public void geocodeAddress() {
		// The text is split at the first "市": "广州市天河区" gives city "广州市" and address "天河区". With no
		// "市", indexOf is -1, so the city is "" and the whole string becomes the address.
		LogUtil.debug("市", location.substring(0, location.indexOf("市") + 1));
		LogUtil.debug("县", location.substring(location.indexOf("市") + 1, location.length()));
		geoCoder.geocode(new GeoCodeOption()
				.city(location.substring(0, location.indexOf("市") + 1))
				.address(location.substring(location.indexOf("市") + 1, location.length())));

	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		// startLocation ran in onCreate, so reverseGeoCoder and locationClient both exist by the
		// time they are released here.
		geoCoder.destroy();
		reverseGeoCoder.destroy();
		locationClient.stop();
		super.onDestroy();
	}
}
