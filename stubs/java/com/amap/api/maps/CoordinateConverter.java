// Stand-in for AMap's CoordinateConverter (maps renderer), written from the app's calls: GPS (WGS-84) to AMap's GCJ-02 frame.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    /**
     * Only GPS can be named here, so from() always means a WGS-84 source; AMap's CoordType also
     * lists other sources, such as Baidu, that this stub cannot convert.
     */
    public enum CoordType {GPS}

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private LatLng source;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        source = latLng;
        return this;
    }

    /** The published GCJ-02 offset; points outside China are left as they are. */
    public LatLng convert() {
        double lat = source.latitude, lng = source.longitude;
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return source;
        }
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + waves(x) + (20.0 * sin(y) + 40.0 * sin(y / 3.0)) * 2.0 / 3.0
                + (160.0 * sin(y / 12.0) + 320.0 * sin(y / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + waves(x) + (20.0 * sin(x) + 40.0 * sin(x / 3.0)) * 2.0 / 3.0
                + (150.0 * sin(x / 12.0) + 300.0 * sin(x / 30.0)) * 2.0 / 3.0;
        double radLat = Math.toRadians(lat);
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = dLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = dLng * 180.0 / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new LatLng(lat + dLat, lng + dLng);
    }

    private static double waves(double x) {
        return (20.0 * sin(6.0 * x) + 20.0 * sin(2.0 * x)) * 2.0 / 3.0;
    }

    private static double sin(double v) {
        return Math.sin(v * Math.PI);
    }
}
