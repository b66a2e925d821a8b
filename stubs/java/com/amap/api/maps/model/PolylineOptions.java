// Stand-in for AMap's PolylineOptions (maps renderer), written from the app's calls.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color = 0xFF000000;
    float width = 10;
    boolean useGradient;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    /** The options' own list: changing it changes the options (not a polyline already added). */
    public List<LatLng> getPoints() {
        return points;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions useGradient(boolean useGradient) {
        this.useGradient = useGradient;
        return this;
    }
}
