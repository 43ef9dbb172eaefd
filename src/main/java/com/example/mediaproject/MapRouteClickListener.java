/*
 * Opens a driving route in an external map app, from the current position (latitude, longitude) to
 * the saved one (savedLatitude, savedLongitude). The route opens only once both reverseGeocoded
 * and locationFlag are true; until then a tap only shows a waiting toast.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.net.URISyntaxException;

class MapRouteClickListener implements View.OnClickListener {
    final BaiDuMapActivity activity;

    MapRouteClickListener(BaiDuMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.reverseGeocoded && activity.locationFlag) {
            try {
                // The intent URI names the app's package, so the launch fails when that app is not
                // installed.
                Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:" + activity.latitude + "," + activity.longitude + "|name:起点&destination=latlng:" + activity.savedLatitude + "," + activity.savedLongitude + "|name:终点&mode=driving&src=示例应用#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                activity.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Toast.makeText(activity, "您尚未安装百度地图客户端", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, "正在获取位置信息，请稍后", Toast.LENGTH_LONG).show();
        }
    }
}
