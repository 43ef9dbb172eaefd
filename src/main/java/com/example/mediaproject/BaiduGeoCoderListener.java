/*
 * Handles the answer to a forward geocoding search on the Baidu map. A null or failed result shows
 * a "not found" toast. A hit stores the coordinates on the owning BaiDuMapActivity, sets
 * locationFlag, and redraws the map with one marker centred on that point. Reverse geocoding
 * results are ignored.
 */
package com.example.mediaproject;

import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.mediaproject.util.LogUtil;

/**
 * 地理编码结果
 */
class BaiduGeoCoderListener implements OnGetGeoCoderResultListener {
	
	final BaiDuMapActivity mapActivity;
	
	BaiduGeoCoderListener(BaiDuMapActivity mapActivity) {
		this.mapActivity = mapActivity;
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Both a null result and any error code other than NO_ERROR end here, and the previously
		// saved coordinates and locationFlag stay as they were.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(mapActivity, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}

		LatLng latlng = result.getLocation();

		mapActivity.savedLatitude = latlng.latitude;
		mapActivity.savedLongitude = latlng.longitude;
		mapActivity.locationFlag = true;

		// Clearing first removes every earlier overlay, so repeated searches leave a single marker
		// on the map.
		mapActivity.baiduMap.clear();
		mapActivity.baiduMap.addOverlay(new MarkerOptions()
				.position(result.getLocation()).icon(
						BitmapDescriptorFactory
								.fromResource(R.drawable.icon_marka)));
		mapActivity.baiduMap.setMapStatus(MapStatusUpdateFactory
				.newLatLng(result.getLocation()));

		LogUtil.debug("经纬度"
				+ result.getLocation().latitude + "/"
				+ result.getLocation().longitude);
	}

}
