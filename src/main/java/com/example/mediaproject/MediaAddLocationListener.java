/*
 * Takes each location fix and stores its latitude and longitude on the application object. It then
 * starts a reverse geocode of that point through the activity's geoCoder.
 */
package com.example.mediaproject;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

// 媒体发布获取地理位置
class MediaAddLocationListener implements BDLocationListener {

    final MediaAddActivity activity;

    MediaAddLocationListener(MediaAddActivity a) {
        activity = a;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        LatLng	latLng1	=	new	LatLng(location.getLatitude(),location.getLongitude());
        activity.application.setLatitude(location.getLatitude());
        activity.application.setLongitude(location.getLongitude());
        // reverseGeoCode is asynchronous, so the address is not yet known when this method
        // returns.
        activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng1));
    }
}
