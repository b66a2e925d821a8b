// Stand-in for AMap's AMapLocation (location device), written from the app's calls: an Android fix in AMap's frame with its address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;
    public static final int LOCATION_TYPE_CELL = 6;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final int errorCode;
    private final String errorInfo;
    private final int locationType;
    private final String address;

    /**
     * Package-private in this stub, so only this package can build one, while AMap's AMapLocation
     * has public constructors taking a provider or a Location.
     */
    AMapLocation(Location fix, double latitude, double longitude, int locationType, String address) {
        super(fix);
        setLatitude(latitude);
        setLongitude(longitude);
        this.locationType = locationType;
        this.address = address;
        errorCode = 0;
        errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        locationType = 0;
        address = "";
    }

    /** 0 for a fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }
}
