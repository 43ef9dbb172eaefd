// Replacement of the Baidu map SDK's Projection for this project's build: a linear mapping in which the map
// view's centre is the status target and one pixel spans 360 / (256 * 2^zoom) degrees.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    static double degreesPerPixel(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus s = map.getMapStatus();
        double d = degreesPerPixel(s.zoom);
        return new LatLng(s.target.latitude - (point.y - map.height() / 2.0) * d,
                s.target.longitude + (point.x - map.width() / 2.0) * d);
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus s = map.getMapStatus();
        double d = degreesPerPixel(s.zoom);
        return new Point((int) Math.round(map.width() / 2.0 + (latLng.longitude - s.target.longitude) / d),
                (int) Math.round(map.height() / 2.0 - (latLng.latitude - s.target.latitude) / d));
    }
}
