// Stand-in for AMap's SmoothMoveMarker (maps renderer), written from the app's calls: moves a marker along points at even speed.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private static final long STEP_MS = 40;

    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BitmapDescriptor descriptor;
    private final List<LatLng> points = new ArrayList<>();
    private long totalDurationMs = 10000;
    private Marker marker;
    private Runnable mover;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /** Takes a copy of the points and puts the marker on the first one. */
    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        if (this.points.isEmpty()) {
            return;
        }
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().icon(descriptor).position(this.points.get(0)));
            marker.setAnchor(0.5f, 0.5f);
        } else {
            marker.setPosition(this.points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        totalDurationMs = seconds * 1000L;
    }

    public Marker getMarker() {
        return marker;
    }

    /** Moves the marker on the main thread until it reaches the last point or is removed; a new start replaces the old move. */
    public void startSmoothMove() {
        if (marker == null || points.size() < 2) {
            return;
        }
        final List<LatLng> path = new ArrayList<>(points);
        final float[] along = new float[path.size()];
        for (int i = 1; i < path.size(); i++) {
            along[i] = along[i - 1] + AMapUtils.calculateLineDistance(path.get(i - 1), path.get(i));
        }
        final long start = SystemClock.uptimeMillis();
        handler.removeCallbacks(mover);
        mover = new Runnable() {
            @Override
            public void run() {
                if (marker.isRemoved()) {
                    return;
                }
                float f = totalDurationMs <= 0 ? 1 : Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) totalDurationMs);
                // Only the position changes; the marker is not turned to face its direction of
                // travel, as AMap's SmoothMoveMarker turns it.
                marker.setPosition(pointAt(path, along, f * along[along.length - 1]));
                if (f < 1) {
                    handler.postDelayed(this, STEP_MS);
                }
            }
        };
        handler.post(mover);
    }

    private static LatLng pointAt(List<LatLng> path, float[] along, float distance) {
        int i = 1;
        while (i < along.length - 1 && along[i] < distance) {
            i++;
        }
        float segment = along[i] - along[i - 1];
        double t = segment <= 0 ? 1 : Math.max(0, Math.min(1, (distance - along[i - 1]) / segment));
        LatLng a = path.get(i - 1), b = path.get(i);
        return new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
    }
}
