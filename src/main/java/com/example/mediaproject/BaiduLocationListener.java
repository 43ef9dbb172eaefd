package com.example.mediaproject;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * Location fixes of BaiDuMapActivity: each one is reverse geocoded, and the result sets the route's
 * start point in the activity.
 */
class BaiduLocationListener implements BDLocationListener {
    final BaiDuMapActivity activity;

    BaiduLocationListener(BaiDuMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || activity.mapView == null) {
            return;
        }
        activity.reverseGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(location.getLatitude(), location.getLongitude())));
    }
}
