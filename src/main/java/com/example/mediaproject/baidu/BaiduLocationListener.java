/*
 * Copies each asynchronous location fix into the activity's current latitude and longitude, which
 * startNavigation uses as the route start.
 */
package com.example.mediaproject.baidu;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class BaiduLocationListener implements BDLocationListener {

    private final BaiduNavigationActivity activity;

    BaiduLocationListener(BaiduNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Null fixes are dropped, which keeps the previous coordinates (0 until the first fix
        // arrives).
        if (location == null || activity.mapView == null) {
            return;
        }

        activity.currentLatitude = location.getLatitude();
        activity.currentLongitude = location.getLongitude();
    }
}
