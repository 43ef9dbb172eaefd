// Replacement of the Baidu map SDK's MapView for this project's build (plain stand-in): a FrameLayout holding
// four plain children (map surface, logo, zoom control, scale, as the SDK's view does) and one BaiduMap. A tap
// goes to the marker under it or to the map click listener; performClick() taps the centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private Point scaleControlPosition;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 4; i++) {
            addView(new View(context));
        }
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void setScaleControlPosition(Point point) {
        scaleControlPosition = point;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.tap((int) event.getX(), (int) event.getY());
        }
        return true;
    }

    @Override
    public boolean performClick() {
        map.tap(map.width() / 2, map.height() / 2);
        return super.performClick();
    }
}
