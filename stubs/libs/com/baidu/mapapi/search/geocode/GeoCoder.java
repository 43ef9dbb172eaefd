// Replacement of the Baidu search SDK's GeoCoder for this project's build (plain stand-in, no Baidu server):
// answers on the main thread. geocode: the stand-in's position (libstub.BaiduPosition) for any non-empty city or
// address, else RESULT_NOT_FOUND. reverseGeoCode: the given point, with the stand-in's address near its position
// and the coordinates as text elsewhere (never empty); no POIs (the stand-in has no POI data).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

import libstub.BaiduPosition;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        String text = (option.city == null ? "" : option.city) + (option.address == null ? "" : option.address);
        if (text.trim().isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = new LatLng(BaiduPosition.lat(), BaiduPosition.lng());
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetGeoCodeResult(result);
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        LatLng p = option.location;
        result.location = p;
        result.address = BaiduPosition.addressOf(p.latitude, p.longitude);
        result.poiList = new ArrayList<PoiInfo>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
