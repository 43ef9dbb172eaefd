// Replacement of the Baidu map SDK's MapPoi for this project's build (the stand-in map has no POIs to tap).
package com.baidu.mapapi.map;

public class MapPoi {
}
