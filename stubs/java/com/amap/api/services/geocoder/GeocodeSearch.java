// Stand-in for AMap's GeocodeSearch (search server), written from the app's calls: answers from the place list.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final int CODE_OK = 1000;
    /** How far the place list's city reaches: a point with no place this near is in no known city. */
    private static final float CITY_REACH = 20000;
    private static final float MAX_RADIUS = 3000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Reverse geocode: the city and the places within the query's radius, nearest first, delivered on the main thread. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LatLonPoint p = query.getPoint();
                List<PlaceList.Place> near = PlaceList.within(p.getLatitude(), p.getLongitude(),
                        Math.min(query.getRadius(), MAX_RADIUS));
                List<PoiItem> pois = new ArrayList<>();
                for (PlaceList.Place place : near) {
                    pois.add(place.toPoiItem());
                }
                String city = PlaceList.within(p.getLatitude(), p.getLongitude(), CITY_REACH).isEmpty() ? "" : PlaceList.city();
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(city, pois)), CODE_OK);
                }
            }
        });
    }
}
