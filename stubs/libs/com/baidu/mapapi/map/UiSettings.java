// Replacement of the Baidu map SDK's UiSettings for this project's build (the stand-in map does not pan).
package com.baidu.mapapi.map;

public class UiSettings {

    public void setScrollGesturesEnabled(boolean enabled) {
    }
}
