// Replacement of the Baidu location SDK's LocationClientOption for this project's build (settings are kept only).
package com.baidu.location;

public class LocationClientOption {

    boolean openGps, isNeedAddress;
    String coorType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
