// Stand-in for AMap's MapView (maps renderer), written from the app's calls: a plain view that draws the overlays (no tiles) and takes taps and drags.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_KEY = "com.amap.api.maps.MapView.camera";
    private static final long FRAME_MS = 16;

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private View infoWindow;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera kept by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_KEY);
        if (c != null) {
            map.camera = new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.camera;
        outState.putDoubleArray(STATE_KEY, new double[]{c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
    }

    /** Nothing runs in the background while the map is shown, so there is nothing to resume or pause. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    void cameraMoved() {
        invalidate();
        requestLayout();
    }

    void showInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            if (window.getParent() != null) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The icon a marker shows now: its frames take turns, one every {@code period} frames. */
    static Bitmap frameOf(Marker marker) {
        List<BitmapDescriptor> icons = marker.getIcons();
        if (icons.isEmpty()) {
            return null;
        }
        int i = (int) (SystemClock.uptimeMillis() / (FRAME_MS * marker.getPeriod()) % icons.size());
        return icons.get(i) == null ? null : icons.get(i).getBitmap();
    }

    /** The info window sits centred above its marker's icon. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = map.infoWindowMarker;
        if (infoWindow == null || marker == null) {
            return;
        }
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        Bitmap icon = frameOf(marker);
        int iconTop = icon == null ? p.y : p.y - Math.round(marker.getAnchorV() * icon.getHeight());
        int w = infoWindow.getMeasuredWidth(), h = infoWindow.getMeasuredHeight();
        infoWindow.layout(p.x - w / 2, iconTop - h, p.x - w / 2 + w, iconTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        Projection projection = map.getProjection();
        for (Polygon polygon : map.polygons) {
            Path path = path(projection, polygon.getPoints(), true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            stroke(canvas, path, polygon.getStrokeColor(), polygon.getStrokeWidth());
        }
        for (Polyline polyline : map.polylines) {
            // Each polyline is stroked in one colour; gradient colouring asked for through
            // PolylineOptions is not applied here, as it is in AMap.
            stroke(canvas, path(projection, polyline.getPoints(), false), polyline.getColor(), polyline.getWidth());
        }
        long period = 0;
        for (Marker marker : map.markers) {
            Bitmap icon = frameOf(marker);
            if (icon == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            canvas.drawBitmap(icon, p.x - marker.getAnchorU() * icon.getWidth(), p.y - marker.getAnchorV() * icon.getHeight(), null);
            if (marker.getIcons().size() > 1 && (period == 0 || marker.getPeriod() < period)) {
                period = marker.getPeriod();
            }
        }
        if (period > 0) {
            postInvalidateDelayed(FRAME_MS * period);
        }
    }

    private static Path path(Projection projection, List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    private void stroke(Canvas canvas, Path path, int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    /** A tap goes to the marker under the finger or to the map; a drag pans the camera. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one finger is followed; the pinch zoom, rotation and fling that AMap's MapView
        // offers are not handled here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(lastX - event.getX(), lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.panFinished();
                } else {
                    map.tap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }
}
