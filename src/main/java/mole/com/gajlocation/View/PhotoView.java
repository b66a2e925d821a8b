/*
 * Zooms and pans an image through one matrix that onDraw applies to the canvas. Touches feed a
 * pinch detector and a gesture detector; pinch and double tap go through zoomBy, which clamps the
 * scale, and every zoom or drag ends in keepInside, which pulls the image back over the view and
 * redraws.
 */
package mole.com.gajlocation.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可缩放图片: pinch zooms between 1x and 4x, a drag moves the zoomed image, a double tap
 * toggles 2x and 1x. While zoomed the parent (a ViewPager) does not take the touches.
 */
public class PhotoView extends SimpleDraweeView {
    private static final float MAX_SCALE = 4f;
    private final Matrix zoom = new Matrix();
    /**
     * Reused buffer for reading the matrix, so scale() allocates nothing.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                zoom.postTranslate(-distanceX, -distanceY);
                keepInside();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1x the factor 1/scale returns to exactly 1x; at 1x it doubles around the
                // tap point.
                zoomBy(scale() > 1f ? 1f / scale() : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    private float scale() {
        zoom.getValues(values);
        // postScale is only ever given equal factors, so the X scale stands for both axes.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float x, float y) {
        // Clamps the resulting scale, not the factor: at 3x a pinch of 2 targets min(4, 6) = 4, so
        // the factor applied becomes 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale() * factor));
        factor = target / scale();
        zoom.postScale(factor, factor, x, y);
        keepInside();
    }

    /** Moves the zoomed image back so it always covers the whole view. */
    private void keepInside() {
        RectF r = new RectF(0, 0, getWidth(), getHeight());
        zoom.mapRect(r);
        // Maps the view's own bounds through the matrix: at 2x in a 100-wide view the rect spans
        // -50..150; dragged 60 right it is 10..210, so dx = -10. At 1x any drag is undone.
        float dx = r.left > 0 ? -r.left : (r.right < getWidth() ? getWidth() - r.right : 0);
        float dy = r.top > 0 ? -r.top : (r.bottom < getHeight() ? getHeight() - r.bottom : 0);
        zoom.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // The parent may intercept only at 1x with one finger, so paging works until the image
            // is zoomed or pinched.
            getParent().requestDisallowInterceptTouchEvent(scale() > 1f || event.getPointerCount() > 1);
        }
        // Claiming every event keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restore();
    }
}
