/*
 * Opens BaiduNavigationActivity when the map on MediaDetailActivity is tapped anywhere, passing
 * the media id, latitude, longitude and media state as extras and asking for a result under
 * request code 2001. onMapPoiClick does nothing and returns false.
 */
package com.example.mediaproject;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.example.mediaproject.baidu.BaiduNavigationActivity;

class MediaDetailMapClickListener implements BaiduMap.OnMapClickListener {
    final MediaDetailActivity activity;

    MediaDetailMapClickListener(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }

    @Override
    public void onMapClick(LatLng point) {
        Intent intent = new Intent(activity, BaiduNavigationActivity.class);
        // These extra keys have to match the ones BaiduNavigationActivity reads.
        intent.putExtra("mMediaId", activity.mediaId);
        intent.putExtra("mDubLag", activity.latitude);
        intent.putExtra("mDubLng", activity.longitude);
        intent.putExtra("mStrMedState", activity.mediaState);
        activity.startActivityForResult(intent, 2001);
    }
}
