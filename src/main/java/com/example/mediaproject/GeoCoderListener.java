package com.example.mediaproject;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * Places the detail screen's map on the point found for the media's area; errors leave the map
 * as it is.
 */
class GeoCoderListener implements OnGetGeoCoderResultListener {
    final MediaDetailActivity activity;

    GeoCoderListener(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                || result.getLocation() == null) {
            return;
        }
        activity.latitude = result.getLocation().latitude;
        activity.longitude = result.getLocation().longitude;
        activity.showMapLocation();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }
}
