// Stand-in for AMap's Polygon (maps renderer), written from the app's calls: it keeps its points and the map draws it.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final AMap map;
    private final List<LatLng> points;
    private final float strokeWidth;
    private final int strokeColor, fillColor;

    /** Made by {@link AMap#addPolygon}. */
    public Polygon(AMap map, PolygonOptions options) {
        this.map = map;
        points = new ArrayList<>(options.points);
        strokeWidth = options.strokeWidth;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
