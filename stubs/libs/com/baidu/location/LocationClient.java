// Replacement of the Baidu location SDK's LocationClient for this project's build (plain stand-in, no device):
// start() delivers one BDLocation on the main thread, at the position given by libstub.BaiduPosition
// (system properties baidu.stub.lat / baidu.stub.lng, default Hangzhou 30.2741,120.1551).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import libstub.BaiduPosition;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            BDLocation location = new BDLocation();
            location.setLatitude(BaiduPosition.lat());
            location.setLongitude(BaiduPosition.lng());
            location.setRadius(30f);
            if (option != null && option.isNeedAddress) {
                location.setCity(BaiduPosition.city());
            }
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
