// Stand-in for AMap's Marker (maps renderer), written from the app's calls: it keeps its state and the map draws it.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;

public final class Marker {
    private final AMap map;
    private LatLng position;
    private ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    private int period = 20;
    private float anchorU = 0.5f, anchorV = 1f;
    private Object object;
    private boolean removed;

    /** Made by {@link AMap#addMarker}. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        if (options.icon != null) {
            icons.add(options.icon);
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.overlaysChanged();
    }

    /** The frames shown in turn, one every {@code period} frames of the map. */
    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons = new ArrayList<>(icons);
        map.overlaysChanged();
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public void setPeriod(int period) {
        this.period = Math.max(1, period);
    }

    public int getPeriod() {
        return period;
    }

    /** Fractions of the icon's width and height that sit on the position (0.5, 1 = bottom centre). */
    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        map.overlaysChanged();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setToTop() {
        map.markerToTop(this);
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    public void remove() {
        removed = true;
        map.removeOverlay(this);
    }

    public boolean isRemoved() {
        return removed;
    }
}
