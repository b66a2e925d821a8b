// Stand-in for AMap's BitmapDescriptorFactory (maps renderer), written from the app's calls.
package com.amap.api.maps.model;

import android.app.ActivityThread;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap, "image");
    }

    /** Decodes the app's drawable; a non-bitmap drawable is drawn at its intrinsic size. */
    public static BitmapDescriptor fromResource(int resId) {
        Resources resources = ActivityThread.currentApplication().getResources();
        Drawable d = resources.getDrawable(resId, null);
        if (d instanceof BitmapDrawable) {
            return new BitmapDescriptor(((BitmapDrawable) d).getBitmap(), resources.getResourceEntryName(resId));
        }
        Bitmap b = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return new BitmapDescriptor(b, resources.getResourceEntryName(resId));
    }

    /** Measures and lays out the view at its wanted size and draws it into a bitmap as it is now. */
    public static BitmapDescriptor fromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        // The text walk below only builds the label that toString returns; it plays no part in the
        // drawn bitmap. Hidden children add nothing, and a view with no visible text is labelled
        // "view".
        String texts = texts(view);
        return new BitmapDescriptor(b, texts.isEmpty() ? "view" : "\"" + texts + "\"");
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String t = texts(((ViewGroup) view).getChildAt(i));
            s.append(s.length() > 0 && !t.isEmpty() ? " " : "").append(t);
        }
        return s.toString();
    }
}
