// Stand-in for AMap's AMap (maps renderer), written from the app's calls: it keeps the overlays, camera and listeners; MapView draws them.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private static final long ANIMATION_MS = 250;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Polygon> polygons = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Marker> markers = new ArrayList<>();
    /** AMap's starting camera: Beijing at zoom 10. */
    CameraPosition camera = new CameraPosition(new LatLng(39.924216, 116.3978), 10, 0, 0);
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    Marker infoWindowMarker;
    private Runnable animation;
    private CancelableCallback animationCallback;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in draws no location dot of its own. */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * Empty in this stub, so no location layer ever appears, unlike the AMap SDK, where enabling
     * it shows the device's position on the map.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        overlaysChanged();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        overlaysChanged();
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        overlaysChanged();
        return polyline;
    }

    /** Removes every marker, polygon and polyline. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        polygons.clear();
        polylines.clear();
        overlaysChanged();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, ANIMATION_MS, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, ANIMATION_MS, callback);
    }

    /** The camera reaches its new position when the animation ends, on the main thread; a newer move cancels it. */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        cancelAnimation();
        final CameraPosition to = update.applyTo(camera);
        animationCallback = callback;
        animation = new Runnable() {
            @Override
            public void run() {
                animation = null;
                animationCallback = null;
                // This stub jumps the camera to the target only when the delay ends, with one
                // onCameraChange just before onCameraChangeFinish; the AMap SDK moves the camera
                // gradually and reports onCameraChange during the animation.
                camera = to;
                view.cameraMoved();
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(to);
                    cameraChangeListener.onCameraChangeFinish(to);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        handler.postDelayed(animation, durationMs);
    }

    void cancelAnimation() {
        if (animation == null) {
            return;
        }
        handler.removeCallbacks(animation);
        CancelableCallback callback = animationCallback;
        animation = null;
        animationCallback = null;
        if (callback != null) {
            callback.onCancel();
        }
    }

    /** The markers whose position is inside the map view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<>();
        Projection projection = getProjection();
        for (Marker marker : markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x < view.mapWidth() && p.y < view.mapHeight()) {
                shown.add(marker);
            }
        }
        return shown;
    }

    public Projection getProjection() {
        return new Projection(camera, view.mapWidth(), view.mapHeight());
    }

    /** Metres per screen pixel at the camera's target and zoom. */
    public float getScalePerPixel() {
        return (float) Projection.metresPerPixel(camera.target.latitude, camera.zoom);
    }

    /** Draws the map view into a bitmap and hands it over on the main thread (null if the view has no size). */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        final Bitmap bitmap = view.getWidth() > 0 && view.getHeight() > 0
                ? Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888) : null;
        if (bitmap != null) {
            view.draw(new Canvas(bitmap));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, bitmap != null ? 1 : 0);
            }
        });
    }

    /** A finger dragged the map by (dx, dy) pixels. */
    void panBy(float dx, float dy) {
        cancelAnimation();
        LatLng target = getProjection().fromScreen(view.mapWidth() / 2.0 + dx, view.mapHeight() / 2.0 + dy);
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        view.cameraMoved();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void panFinished() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** A tap at (x, y): the topmost marker whose icon is under the finger, else the map. */
    void tap(float x, float y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Bitmap icon = MapView.frameOf(marker);
            if (icon == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            float left = p.x - marker.getAnchorU() * icon.getWidth();
            float top = p.y - marker.getAnchorV() * icon.getHeight();
            if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreen(x, y));
        }
    }

    // Links for the overlay objects (Marker, Polygon, Polyline), which live in another package.

    /** Overlays may change from any thread: the view redraws (and moves the info window) on its own thread. */
    public void overlaysChanged() {
        view.postInvalidate();
        if (infoWindowMarker != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.requestLayout();
                }
            });
        }
    }

    public void removeOverlay(Object overlay) {
        if (overlay == infoWindowMarker) {
            hideInfoWindow(infoWindowMarker);
        }
        markers.remove(overlay);
        polygons.remove(overlay);
        polylines.remove(overlay);
        overlaysChanged();
    }

    public void markerToTop(Marker marker) {
        if (markers.remove(marker)) {
            markers.add(marker);
            overlaysChanged();
        }
    }

    /** Asks the adapter for the window (getInfoWindow, then getInfoContents) and shows it above the marker. */
    public void showInfoWindow(Marker marker) {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window != null && markers.contains(marker)) {
            infoWindowMarker = marker;
            view.showInfoWindow(window);
        }
    }

    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == infoWindowMarker) {
            infoWindowMarker = null;
            view.showInfoWindow(null);
        }
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoWindowMarker;
    }

    void destroy() {
        cancelAnimation();
        clear();
    }
}
