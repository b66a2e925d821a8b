// Stand-in for AMap's SpatialRelationUtil (maps renderer), written from the app's calls.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public final class SpatialRelationUtil {
    private SpatialRelationUtil() {
    }

    /**
     * The point of the line nearest to {@code point}: the index of the segment's first point and the
     * foot of the perpendicular on that segment (in a local flat frame around the point); null for no line.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> line, LatLng point) {
        if (line == null || line.isEmpty() || point == null) {
            return null;
        }
        if (line.size() == 1) {
            return new Pair<>(0, line.get(0));
        }
        double kx = Math.cos(Math.toRadians(point.latitude));
        Pair<Integer, LatLng> best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < line.size() - 1; i++) {
            LatLng a = line.get(i), b = line.get(i + 1);
            double ax = (a.longitude - point.longitude) * kx, ay = a.latitude - point.latitude;
            double bx = (b.longitude - point.longitude) * kx, by = b.latitude - point.latitude;
            double dx = bx - ax, dy = by - ay, len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len2));
            LatLng foot = new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            float distance = AMapUtils.calculateLineDistance(foot, point);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Pair<>(i, foot);
            }
        }
        return best;
    }
}
