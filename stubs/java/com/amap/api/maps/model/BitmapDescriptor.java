// Stand-in for AMap's BitmapDescriptor (maps renderer), written from the app's calls; it says what it shows.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final String shows;

    BitmapDescriptor(Bitmap bitmap, String shows) {
        this.bitmap = bitmap;
        this.shows = shows;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** What the icon shows: its picture's name or its view's texts. */
    @Override
    public String toString() {
        return shows;
    }
}
