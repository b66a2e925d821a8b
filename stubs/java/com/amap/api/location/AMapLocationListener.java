// Stand-in for AMap's AMapLocationListener (location device), written from the app's calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
