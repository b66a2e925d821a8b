// Stand-in for AMap's Projection (maps renderer): Web Mercator at the camera's zoom, centred on its target.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    static final double EARTH_RADIUS = 6378137;

    private final double worldSize, centreX, centreY;
    private final int width, height;

    /**
     * The camera's tilt and bearing are ignored, so points are placed as on a flat, north-up map,
     * unlike AMap's Projection, which applies both.
     */
    Projection(CameraPosition camera, int width, int height) {
        this.width = width;
        this.height = height;
        worldSize = worldSize(camera.zoom);
        centreX = worldX(camera.target.longitude);
        centreY = worldY(camera.target.latitude);
    }

    /** Width in pixels of the whole world at a zoom level (256-pixel tiles). */
    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double metresPerPixel(double latitude, float zoom) {
        return 2 * Math.PI * EARTH_RADIUS * Math.cos(Math.toRadians(latitude)) / worldSize(zoom);
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    LatLng fromScreen(double x, double y) {
        double wx = centreX + x - width / 2.0;
        double wy = centreY + y - height / 2.0;
        double longitude = wx / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize))));
        return new LatLng(latitude, longitude);
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(worldX(latLng.longitude) - centreX + width / 2.0),
                (int) Math.round(worldY(latLng.latitude) - centreY + height / 2.0));
    }
}
