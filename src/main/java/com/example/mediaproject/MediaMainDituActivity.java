/*
 * Shows a Baidu map of media sites and a list panel of nearby media. Once the first map movement
 * settles, the visible bounds are posted to the server and each returned item becomes a coloured
 * pin; tapping a pin posts its coordinates to fetch nearby media, which fill the list panel over
 * the map. Bounds are recorded after every camera change but are sent again only when the search
 * button is pressed while searchEnabled is true; searchMedia clears that flag and parseMarkers
 * sets it back. A LocationClient supplies the user's position, which together with the last tapped
 * pin feeds navigation in the Baidu Map app. Messages sent to handler announce marker loading and
 * report the list count.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.example.mediaproject.adapter.MediaItemAdapter;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.MediaItem;
import com.example.mediaproject.util.DensityUtils;
import com.example.mediaproject.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaMainDituActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
	BaiduMap.OnMapClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {
		
	//百度地图相关变量 begin
	private BaiduMap baiduMap = null;
	private MapView mapView =null;
	//东南西北边界
	private double beginLongitude = 0; //西
	private double beginLatitude = 0; //南	
	private double endLongitude = 0; //东
	private double endLatitude = 0; //北
	private LocationClient locationClient;
	private MyLocationConfiguration.LocationMode locationMode;
	public MyLocationListener locationListener = null;
	
	/**
	 * Parsed server items, each a map of longitude, latitude, med_state and area_attr_nm strings;
	 * replaced on every parse and read by addMarkers.
	 */
	private ArrayList<Map<String, String>> markerItems = null;
	/**
	 * True until the first onMapStatusChangeFinish, which is the only camera change that starts a
	 * search by itself.
	 */
	boolean firstLoad = true;
	/**
	 * Cleared by searchMedia before posting and set again by parseMarkers, so presses of the
	 * search button are ignored while a request is pending.
	 */
	private boolean searchEnabled = true; //是否允许发起新的搜索
	
	// 百度地图相关变量 end
	
	ArrayList<MediaItem.MediaItemData> mediaList = new ArrayList<MediaItem.MediaItemData>();
	BitmapDescriptor markerIcon = null;
	/**
	 * Descriptors created for the current pins, kept so they can be recycled before the next
	 * redraw and in onDestroy.
	 */
	private ArrayList<BitmapDescriptor> markerIcons = new ArrayList<BitmapDescriptor>();
	ProgressDialog progressDialog;
	
	private RelativeLayout mediaListLayout;
	private ListView mediaListView;
	private TextView navigationView;
	TextView phoneView;
	private MediaItemAdapter mediaAdapter;
	private ImageView backView;
	private ImageButton locationButton;
	private ImageButton searchButton;

	private int totalPage;

	/**
	 * Null until the first location fix; onResume and the navigation check both test for null
	 * here.
	 */
	private Double locationLatitude;
	private Double locationLongitude;
	/**
	 * Position of the last tapped marker, set in onMarkerClick and used as the navigation
	 * destination.
	 */
	private Double markerLatitude;
	private Double markerLongitude;
	String phoneNumber;
	/**
	 * Map padding in dp, set by setListVisible and also read by onMapStatusChangeFinish to keep
	 * the scale control clear of the list panel.
	 */
	private int padLeft = 0;
	private int padTop = 0;
	private int padRight = 0;
	private int padBottom = 0;
	private int scaleX;
	private int scaleY;
	/**
	 * The what and arg1 codes sent to handler: msgMarkers with argShow or argHide brackets marker
	 * drawing, and msgCount carries the list size in arg1.
	 */
	int msgCount = 1; //刷新列表提示文字的what
	int msgMarkers = 2; //显示或关闭Marker加载提示的what
	int argShow = 1; //提示文字arg1
	private int argHide = 2;
	Handler handler = new MediaMainDituHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK is initialized before setContentView because the layout inflates a
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		com.example.mediaproject.app.MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_ditu);
		// initViews must run before initLocation, which configures the baiduMap obtained in
		// initViews.
		initViews();
		initLocation();
	}
	
	
	private void initViews() {
		TextView tvTitleCenter = (TextView)findViewById(R.id.top_bar_center_title);
		tvTitleCenter.setText("地图");
		
		backView = (ImageView)findViewById(R.id.top_bar_back);
		backView.setOnClickListener(this);
		
		locationButton = (ImageButton)findViewById(R.id.btn_baidu_location);
		locationButton.setOnClickListener(this);
		searchButton = (ImageButton)findViewById(R.id.btn_baidu_search);
		searchButton.setOnClickListener(this);
		
		//百度地图view
		mapView = (MapView)findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapStatusChangeListener(this);
		baiduMap.setOnMarkerClickListener(this);
		baiduMap.setOnMapClickListener(this);
		locationListener = new MyLocationListener(); 
		
		// listview 
		mediaListLayout = (RelativeLayout)findViewById(R.id.rel_media_list);

		mediaListView = (ListView)mediaListLayout.findViewById(R.id.line_media_list);
		navigationView = (TextView)mediaListLayout.findViewById(R.id.tv_navigation);  
		navigationView.setOnClickListener(this);
		phoneView = (TextView)mediaListLayout.findViewById(R.id.tv_phone);
		phoneView.setOnClickListener(this);
		// 设置适配器
		mediaAdapter = new MediaItemAdapter(MediaMainDituActivity.this, mediaList, true);
		mediaListView.setAdapter(mediaAdapter);
		mediaListView.setOnItemClickListener(this);		
		// Hiding the list also zeroes the map padding and re-centres the camera on its current
		// target.
		setListVisible(false); //默认不显示list	
	}
	
	
	private void searchMedia() {
		// The flag is cleared first so a second press during the request is ignored;
		// baiduMap.clear removes the old pins before the new results arrive.
		searchEnabled = false;
		if (baiduMap != null) {
			baiduMap.clear();
		}
	
		// One dialog is created and reused, and it is shown only when it is not already on screen,
		// so repeated searches never stack dialogs.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}

		if (!progressDialog.isShowing()) {
			progressDialog.setMessage("正在获取媒体数据…");
			progressDialog.show();
		}
		
		AjaxParams params = new AjaxParams();
		FinalHttp finalHttp = new FinalHttp();
		// Bounds go out as decimal strings, so 116.3 becomes "116.3"; they are whatever
		// updateBounds last recorded.
		params.put("beginLongitude",String.valueOf(beginLongitude));
		params.put("beginLatitude",String.valueOf(beginLatitude));
		params.put("endLongitude",String.valueOf(endLongitude));
		params.put("endLatitude", String.valueOf(endLatitude));

		finalHttp.post(ApiUrls.getMediaByCoordUrl, params, new MediaMainDituDataCallback(this));
	}
	
	// 供数据回调访问私有的 parseMarkers
	static void access$4800(MediaMainDituActivity activity, String responseData) {
		activity.parseMarkers(responseData);
	}
	
	private void parseMarkers(String responseData) {
		// A fresh list replaces the previous results before parsing starts, so an exception leaves
		// only the items read so far.
		markerItems = new ArrayList<Map<String,String>>();
		try {
			JSONObject json = new JSONObject(responseData);
			// Expects {data:{items:[...]}}; getJSONObject and getJSONArray throw when a key is
			// missing, which lands in the catch below.
			JSONArray jsonArray = json.getJSONObject("data").getJSONArray("items");
			if (jsonArray == null) {
				return;
			}
			
			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, String> item = new HashMap<String, String>();

				// optString stores "" for a missing field, so a missing coordinate later fails
				// Double.valueOf and a missing med_state falls to the default red pin.
				JSONObject jsonObj = (JSONObject)jsonArray.opt(i);

				item.put("longitude", jsonObj.optString("longitude"));
				item.put("latitude", jsonObj.optString("latitude"));
				item.put("med_state", jsonObj.optString("med_state"));
				item.put("area_attr_nm", jsonObj.optString("area_attr_nm"));

				markerItems.add(item);
			}
			// Reached once the pins are drawn; items with an empty or non-numeric coordinate are
			// skipped by addMarkers.
			addMarkers();
			searchEnabled = true;
		}catch (Exception e) {
			e.printStackTrace();
			// Re-enabled on failure as well, so a bad response does not leave the search button
			// ignored.
			searchEnabled = true;
		}
	}
	
	void addMarkers() {
		//删除原有marker,重新加载
			Message msg = new Message();
			msg.what = msgMarkers;
			msg.arg1 = argShow;
			handler.sendMessage(msg);
			
			// Every descriptor left from the previous run is recycled. Each one created in the loop
			// is kept in markerIcons for the next run and for onDestroy.
			for (BitmapDescriptor icon : markerIcons) {
				icon.recycle();
			}
			markerIcons.clear();
			
			for (int i = 0; i < markerItems.size(); i++) {
				// LatLng takes latitude first. An item with an empty or non-numeric coordinate is
				// skipped.
				LatLng point;
				try {
					point = new LatLng(Double.valueOf(markerItems.get(i).get("latitude")), Double.valueOf(markerItems.get(i).get("longitude")));
				} catch (NumberFormatException e) {
					e.printStackTrace();
					continue;
				}
				
				String med_state = markerItems.get(i).get("med_state");
				// Pin colour by state: "0" gives red, "1" green and "2" purple; anything else,
				// including "", gives red.
				switch (med_state) {
				case "0":
					markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.pin_red);
					break;
				case "1":
					markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.pin_green);
					break;
				case "2":
					markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.pin_purple);
					break;
				default:
					markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.pin_red);
					break;
				}
				markerIcons.add(markerIcon);
				MarkerOptions oo = new MarkerOptions().position(point).icon(markerIcon);
				baiduMap.addOverlay(oo);
			}
			msg = new Message();
			msg.what = msgMarkers;
			msg.arg1 = argHide;
			handler.sendMessage(msg);
	}
	
	/**
	 * 获取当前定位位置方法
	 */
	private void initLocation() {
		// NORMAL mode with direction shown and the default icon; the location layer is then
		// enabled so that setMyLocationData in the listener has a layer to draw on.
		locationMode = MyLocationConfiguration.LocationMode.NORMAL; //定位模式
		MyLocationConfiguration configuration = new MyLocationConfiguration(locationMode, true, null);
		baiduMap.setMyLocationConfigeration(configuration);//配置定位
		baiduMap.setMyLocationEnabled(true);

		// On a repeat call from the location button, the old client is unregistered and stopped
		// first so only one client delivers fixes to locationListener.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
		
	}
	
	//用户可见部分地图边界的经纬度
	private void updateBounds(MapStatus mapStatus, boolean searchNow) {
		// southwest supplies the west and south edges and northeast the east and north; a view
		// from (39.9, 116.3) to (40.0, 116.5) gives begin 116.3/39.9 and end 116.5/40.0.
		beginLongitude = mapStatus.bound.southwest.longitude;
		beginLatitude = mapStatus.bound.southwest.latitude;
		endLongitude = mapStatus.bound.northeast.longitude;
		endLatitude = mapStatus.bound.northeast.latitude;
		if (searchNow) {
			searchMedia();
		}
	}
	
	/**
	 * mediaListLayout的可见性
	 * @param visible
	 */
	private void setListVisible(boolean visible) {
		
		// Showing the list pads the map by 15/200/15/170 dp (left, top, right, bottom) so pins
		// stay clear of the panel; hiding it resets all four values to 0.
		if (visible) {
			padLeft = 15;
			padTop = 200;
			padRight = 15;
			padBottom = 170;
			
			mediaListLayout.setVisibility(View.VISIBLE);
		}else {
			padLeft = 0;
			padTop = 0;
			padRight = 0;
			padBottom = 0;
			
			mediaListLayout.setVisibility(View.GONE);
		}
		
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(
				new MapStatus.Builder()
				.target(baiduMap.getMapStatus().target).build());
		baiduMap.animateMapStatus(u);
		mapView.setPadding(DensityUtils.dip2px(getApplicationContext(), padLeft),
				DensityUtils.dip2px(getApplicationContext(), padTop),
				DensityUtils.dip2px(getApplicationContext(), padRight),
				DensityUtils.dip2px(getApplicationContext(), padBottom));
	}

//	接收定位数据并将地图移动到当前位置
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			//Receive Location
			if (bdLocation == null || mapView == null) {
				// mapView is nulled in onDestroy, so a fix that arrives after destruction is
				// dropped here.
				return;
			}
			
			// Stored for navigation and for onResume, which stops restarting the client once this
			// value is non-null.
			locationLatitude = bdLocation.getLatitude();
			locationLongitude = bdLocation.getLongitude();
			//开启定位图层
			baiduMap.setMyLocationEnabled(true);
			MyLocationData locationData = new MyLocationData.Builder()
			.accuracy(bdLocation.getRadius())
			.direction(0)
			.latitude(bdLocation.getLatitude())
			.longitude(bdLocation.getLongitude())
			.build();
			
			
			LatLng latLng = new LatLng(locationLatitude, locationLongitude);
			// Every fix re-centres the map at zoom 14, replacing any panning the user has done.
			MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(14).build());
			baiduMap.animateMapStatus(u);
			baiduMap.setMyLocationData(locationData);
		}
	}
	
	//百度地图相关方法 begin
	@Override
	protected void onPause() {
		// Fixes stop while paused. onResume restarts them only while no fix has arrived; after that
		// only the location button does.
		locationClient.stop();
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		if (locationLatitude == null && !locationClient.isStarted()) {
			locationClient.start();
		}
		mapView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// The descriptors of the current pins are released here, since addMarkers recycles them
		// only on the next redraw.
		for (BitmapDescriptor icon : markerIcons) {
			icon.recycle();
		}
		markerIcons.clear();
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		// Nulled after destruction so that onReceiveLocation drops any later fix.
		mapView = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_baidu_search:
			if (searchEnabled) {
				searchMedia();				
			}
			break;
		case R.id.btn_baidu_location:
			
			initLocation();
			break;
		case R.id.tv_navigation: //导航
			// Navigation needs the Baidu Map app, a location fix and a tapped marker; without the
			// app a dialog is shown, and without either position a toast is shown.
			if (DensityUtils.isAppInstalled("com.baidu.BaiduMap")) {
				if (locationLatitude == null || locationLongitude == null || markerLatitude == null || markerLongitude == null) {
					Toast.makeText(this, "正在定位，请稍后再试", Toast.LENGTH_SHORT).show();
				} else {
					startNavigation(locationLatitude, locationLongitude, markerLatitude, markerLongitude);
				}
			}else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(MediaMainDituActivity.this);
				dialog.setMessage("您尚未安装百度地图app或app版本过低，请安装百度地图");
				dialog.setTitle("提示");
				dialog.setPositiveButton("确认", new MediaMainDituDialogClickListener(this));
				dialog.create().show();
			}
			break;
		case R.id.tv_phone: //拨打电话
			// Nothing happens without a number; ACTION_DIAL opens the dialer with the tel: number
			// filled in but does not place the call.
			if (phoneNumber == null || phoneNumber.equals("")) {
				break;
			}
			Intent phoneIntent = new Intent();
			phoneIntent.setAction(Intent.ACTION_DIAL);
			phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
			startActivity(phoneIntent);
			break;
		case R.id.top_bar_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
		
	}
	
	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		//改变底图比例尺位置
		
		scaleX = DensityUtils.dip2px(getApplicationContext(), padLeft + 50);
		// The scale control sits padLeft+50 dp from the left and padBottom+40 dp above the bottom,
		// each converted by DensityUtils.dip2px; that is 65 dp and 210 dp with the list shown, and
		// 50 dp and 40 dp with it hidden.
		scaleY = mapView.getHeight() - DensityUtils.dip2px(getApplicationContext(), padBottom + 40);
		Point point = new Point(scaleX, scaleY);
		
		mapView.setScaleControlPosition(point);
		
		// Only the first settled camera change starts a search; later ones just record bounds for
		// the search button.
		if (firstLoad) {
			updateBounds(mapStatus, firstLoad);
			firstLoad = false;
		}else {
			updateBounds(mapStatus, false);
		}
		
	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
		
	}

	@Override
	public void onMapClick(LatLng latLng) {
		setListVisible(false);
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Stored as the navigation destination before the nearby request is sent.
		markerLatitude = marker.getPosition().latitude;
		markerLongitude = marker.getPosition().longitude;
		searchNearby(String.valueOf(markerLatitude),String.valueOf(markerLongitude));
		return false;
	}
	
	//根据媒体经纬度，返回周边媒体信息
	private void searchNearby(String latitude, String longitude) {
		AjaxParams params = new AjaxParams();
		FinalHttp finalHttp = new FinalHttp();
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		LogUtil.debug("url===" + ApiUrls.getMediaActionUrl + params);
		finalHttp.post(ApiUrls.getMediaAmpUrl, params, new MediaMainDituJsonCallback(this));
	}
	
	//百度地图相关方法 end
	
		
	final void showMediaItems(String responseData) {
		// mediaList is cleared and then replaced by the parsed list, so the adapter and
		// openMediaDetail both index the same list that is handed to setItems.
		mediaList.clear();
		
		MediaItem mediaItem = new MediaItem();
		mediaItem.parseJson(responseData);
		mediaList = mediaItem.getMedialist();
		totalPage = mediaItem.getTotalPage();
		// Returns without showing the panel only when no items came back and totalPage is 0 or
		// less; an empty page with totalPage above 0 still opens it.
		if (mediaList == null || mediaList.size() <= 0) {
			if (totalPage <= 0) {
				return;				
			}
		}
		
		setListVisible(true);
		
		Message msg = new Message();
		msg.what = msgCount;
		// arg1 carries the item count for the msgCount notice.
		msg.arg1 = mediaList.size();
		handler.sendMessage(msg);
		
		mediaAdapter.setItems(mediaList);
		mediaAdapter.refresh();
	}
	
	//导航
	private void startNavigation(Double beginLatitude,Double beginLongitude,Double endLatitude,Double endLongitude) {
		  // The start point is the user's fix and the end point is the tapped marker, as passed
		  // from onClick.
		  LatLng beginPt = new LatLng(beginLatitude, beginLongitude);
		  LatLng endPt = new LatLng(endLatitude, endLongitude);
		  //构建导航参数
		  NaviParaOption para = new NaviParaOption().startPoint(beginPt)
		      .startName("开始").endPoint(endPt).endName("结束");
		  // Navigation runs in the Baidu Map app. If it reports no support, the install prompt is
		  // shown.
		  try {
			BaiduMapNavigation.openBaiduMapNavi(para, getApplication());
		} catch (BaiduMapAppNotSupportNaviException e) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(MediaMainDituActivity.this);
			dialog.setMessage("您尚未安装百度地图app或app版本过低，请安装百度地图");
			dialog.setTitle("提示");
			dialog.setPositiveButton("确认", new MediaMainDituDialogClickListener(this));
			dialog.create().show();
		}
	  }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openMediaDetail(position);
	}
	
	
	private void openMediaDetail(int i) {		
		// position indexes mediaList, which holds the adapter's items because showMediaItems sets
		// both together.
		MediaDetailActivity.start(MediaMainDituActivity.this, mediaList.get(i).getMedia_id(), "MediaMainDituActivity");
	}
}
