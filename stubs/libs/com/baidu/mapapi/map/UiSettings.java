// Replacement of the Baidu map SDK's UiSettings for this project's build (the stand-in map does not pan).
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean scrollGesturesEnabled = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }
}
