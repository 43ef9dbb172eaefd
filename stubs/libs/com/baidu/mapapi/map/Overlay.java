// Replacement of the Baidu map SDK's Overlay for this project's build: something drawn on the stand-in map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
