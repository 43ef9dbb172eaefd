// Replacement of the Baidu navigation SDK's BaiduMapAppNotSupportNaviException for this project's build.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
