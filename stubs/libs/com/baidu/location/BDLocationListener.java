// Replacement of the Baidu location SDK's BDLocationListener for this project's build.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
