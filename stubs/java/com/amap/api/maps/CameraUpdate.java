// Stand-in for AMap's CameraUpdate (maps renderer), written from the app's calls: a move the map applies to its camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    static final float MIN_ZOOM = 3, MAX_ZOOM = 20;

    private final CameraPosition position;
    private final float zoomBy;

    CameraUpdate(CameraPosition position, float zoomBy) {
        this.position = position;
        this.zoomBy = zoomBy;
    }

    CameraPosition applyTo(CameraPosition current) {
        CameraPosition p = position != null ? position
                : new CameraPosition(current.target, current.zoom + zoomBy, current.tilt, current.bearing);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, p.zoom));
        return new CameraPosition(p.target, zoom, p.tilt, p.bearing);
    }
}
