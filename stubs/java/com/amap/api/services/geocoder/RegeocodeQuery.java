// Stand-in for AMap's RegeocodeQuery (search server), written from the app's calls.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;

    /** radius in metres (the server caps it at 3000); the point is in AMap's frame (GeocodeSearch.AMAP), the only type the app gives. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }
}
