/*
 * Reacts to the end of each Baidu map pan or zoom by asking the activity to reverse-geocode the
 * new map centre; the start and in-progress callbacks do nothing.
 */
package com.example.mediaproject;

import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

class BaiduMapStatusListener implements BaiduMap.OnMapStatusChangeListener {

    final BaiduChooseAddressActivity activity;

    BaiduMapStatusListener(BaiduChooseAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        try {
            this.activity.reverseGeocodeCenter();
        } catch (Exception exception) {
            // Any exception from reverseGeocodeCenter is caught and only shown as a short toast,
            // so a failed lookup never escapes this callback.
            Toast.makeText(this.activity, "位置信息获取失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }
}
