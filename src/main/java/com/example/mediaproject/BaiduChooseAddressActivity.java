/*
 * Lets the user pick an address by moving the map under a fixed center marker. initMap shows the
 * device position with a custom icon and starts a location client. Each fix reaches
 * LocationReceiver, which recenters the map and calls reverseGeocodeCenter. That method turns the
 * marker's screen position into a LatLng, keeps it in centerLatitude and centerLongitude, and asks
 * reverseGeoCoder for the address. onGetReverseGeoCodeResult then fills the list with the center
 * address followed by nearby POIs. screenLocation, captured in onWindowFocusChanged, is needed for
 * the projection to land on the marker. Map status changes go to BaiduMapStatusListener.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.mediaproject.adapter.PoiAdapter;
import com.example.mediaproject.entity.BaidumapPoiList;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择媒体地址界面（先使用百度定位显示中心位置，然后滑动地图反向地理编码显示地址位置。）
 */
public class BaiduChooseAddressActivity extends Activity implements OnGetGeoCoderResultListener {

	/**
	 * The geographic point under the center marker, written by reverseGeocodeCenter and read back
	 * when its reverse result arrives, to fill the first list row.
	 */
	private double centerLongitude = 0d;
	private double centerLatitude = 0d;
	// 中心标记在屏幕上的坐标
	int[] screenLocation = new int[2];

	MapView mapView;
	ImageView backButton;
	ImageView centerMarker;
	ListView resultListView;
	PoiAdapter adapter;
	ArrayList<BaidumapPoiList> poiList;

	private BaiduMap baiduMap = null;
	public LocationReceiver locationListener = null;
	BitmapDescriptor markerIcon;
	LocationClient locationClient;
	private MyLocationConfiguration.LocationMode locationMode;
	GeoCoder reverseGeoCoder = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_baidu_choose_address);

		// 初始化界面
		this.initViews();
		// 初始化地图视图并显示当前位置
		this.initMap();
		// 当前屏幕内地图状态变化会触发该方法。
		baiduMap.setOnMapStatusChangeListener(new BaiduMapStatusListener(this));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 窗口焦点变化时，记录中心标记在屏幕上的位置。
		centerMarker.getLocationOnScreen(screenLocation);
		// Until the first focus change, screenLocation stays {0, 0}, so a reverse geocode before
		// then measures from the screen origin rather than from the marker.
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 初始化地图视图并显示当前位置
	 */
	private void initMap() {
		// After removeViewAt(1) the later children shift down one index, so the second call
		// removes the child that was originally at index 3.
		mapView.removeViewAt(1);
		mapView.removeViewAt(2);

		baiduMap = mapView.getMap();
		locationListener = new LocationReceiver();
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka_media);

		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		// In NORMAL mode the map neither follows nor rotates with the device; true enables the
		// direction display and markerIcon replaces the default location dot.
		MyLocationConfiguration configuration = new MyLocationConfiguration(locationMode, true, markerIcon);
		baiduMap.setMyLocationConfigeration(configuration);
		// 开启定位
		baiduMap.setMyLocationEnabled(true);

		locationClient = new LocationClient(this);
		// The listener is registered before start so that no fix arrives without a receiver.
		locationClient.registerLocationListener(locationListener);
		// 设置LocationClientOption
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// 设置坐标类型（百度经纬度）
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		// 开始定位
		locationClient.start();

		reverseGeoCoder = GeoCoder.newInstance();
		// Reverse results come back to this activity's onGetReverseGeoCodeResult.
		reverseGeoCoder.setOnGetGeoCodeResultListener(this);
	}

	/**
	 * 反向地理编码
	 */
	final void reverseGeocodeCenter() {
		// onDestroy sets mapView to null, so this check turns later calls into no-ops.
		if (mapView != null && baiduMap != null) {
			// 根据屏幕上的坐标定义点
			Point point = new Point();
			int[] mapLocation = new int[2];
			mapView.getLocationOnScreen(mapLocation);
			// The marker's screen position is converted to map-view coordinates and moved to the
			// marker's center. For example, a marker at (500, 900) that is 40x60, on a map at (0,
			// 200), gives the point (520, 730).
			point.x = screenLocation[0] - mapLocation[0] + centerMarker.getWidth() / 2;
			point.y = screenLocation[1] - mapLocation[1] + centerMarker.getHeight() / 2;
			// 将屏幕上中心标记的位置转化为地理坐标。
			LatLng location = baiduMap.getProjection().fromScreenLocation(point);
			centerLongitude = location.longitude;
			centerLatitude = location.latitude;

			LatLng point1 = new LatLng(centerLatitude, centerLongitude);
			reverseGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point1));
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	/**
	 * 反向地理编码回调
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// 将百度返回的信息封装成poi添加到集合中
		poiList = new ArrayList<BaidumapPoiList>();
		// The first row is always the center point itself, with an empty name and the geocoded
		// address, so a delivered result never produces an empty list.
		BaidumapPoiList firstPoi = new BaidumapPoiList();
		firstPoi.setName("");
		firstPoi.setAddress(result.getAddress());
		firstPoi.setLatitude(centerLatitude);
		firstPoi.setLongitude(centerLongitude);
		poiList.add(firstPoi);
		// If getPoiList returns null or an entry has no location, the exception jumps to the
		// catch, which still shows the rows added so far: at least the first one.
		try {
			List<PoiInfo> poiInfos = result.getPoiList();
			for (int i = 0; i < poiInfos.size(); i++) {
				BaidumapPoiList poi = new BaidumapPoiList();
				poi.setName(poiInfos.get(i).name);
				poi.setAddress(poiInfos.get(i).address);
				poi.setLatitude(poiInfos.get(i).location.latitude);
				poi.setLongitude(poiInfos.get(i).location.longitude);
				poiList.add(poi);
			}

			// Each result builds a new adapter, which replaces the previous list as a whole.
			adapter = new PoiAdapter(poiList, this);
			resultListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			adapter = new PoiAdapter(poiList, this);
			resultListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		TextView titleview = (TextView) this.findViewById(R.id.top_bar_center_title);
		titleview.setText("选择媒体地址");
		backButton = (ImageView) this.findViewById(R.id.top_bar_back);
		mapView = (MapView) this.findViewById(R.id.chooseaddress_mapView);
		centerMarker = (ImageView) this.findViewById(R.id.baidumap_mid_mark);
		resultListView = (ListView) this.findViewById(R.id.xuanzhi_listView);
		backButton.setOnClickListener(new ChooseAddressBackListener(this));
	}

	@Override
	protected void onPause() {
		// activity 暂停
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// activity 恢复
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// MapView的生命周期与Activity同步，当activity销毁时需要调用MapView.onDestroy()
		locationClient.stop();
		reverseGeoCoder.destroy();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	/**
	 * 内部类，自定义定位接收器
	 */
	public class LocationReceiver implements BDLocationListener {

		@Override
		// 当定位被接收时调用
		public void onReceiveLocation(BDLocation location) {
			// Fixes that arrive after onDestroy see mapView as null and are dropped.
			if (location == null || mapView == null) {
				return;
			}
			baiduMap.setMyLocationEnabled(true);
			// 在地图上实际显示的位置,默认为当前位置。
			MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(0)
					.latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locationData);

			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			// 设置新的地图状态。
			MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(14)
					.build());
			// Every fix recenters the map on the device at zoom 14, which pulls the view back even
			// if the user has panned away.
			baiduMap.setMapStatus(update);
			// Any runtime exception from the projection or the geocoder becomes a short toast
			// asking the user to retry.
			try {
				reverseGeocodeCenter();
			} catch (Exception exception) {
				Toast.makeText(BaiduChooseAddressActivity.this, "位置信息获取失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
