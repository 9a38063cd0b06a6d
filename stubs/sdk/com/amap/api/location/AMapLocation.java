// Stand-in for the AMap (Gaode) location SDK's fix: a location service that can't be had here, so
// the client answers as a phone without a location (see lbs.location.client.core.LocationClient).
package com.amap.api.location;

public class AMapLocation {
    /** The SDK's code for a fix that could not be made. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private final int errorCode;
    private final String errorInfo;
    private double longitude;
    private double latitude;

    public AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
