// Stand-in for AMap's AMapLocationClient (location device), written from the app's calls: fixes come from Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PlaceList;

import java.util.List;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    /** A network fix at least this coarse counts as a cell-tower fix, a finer one as Wi-Fi. */
    private static final float CELL_ACCURACY = 500;
    /** The address names the nearest place of the place list within this many metres. */
    private static final float ADDRESS_REACH = 3000;

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(fix);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Asks GPS and network for fixes at the option's interval and first hands over the newest last-known fix. */
    public void startLocation() {
        stopLocation();
        started = true;
        Location last = null;
        try {
            List<String> available = manager.getAllProviders();
            for (String provider : PROVIDERS) {
                if (!available.contains(provider)) {
                    continue;
                }
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
                manager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            final AMapLocation error = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (started && listener != null) {
                        listener.onLocationChanged(error);
                    }
                }
            });
            return;
        }
        if (last != null) {
            final Location first = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        deliver(first);
                    }
                }
            });
        }
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(updates);
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Android gives WGS-84; AMap hands fixes over in its GCJ-02 frame, with the nearest known place as address. */
    private void deliver(Location fix) {
        if (listener == null) {
            return;
        }
        LatLng gcj = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(fix.getLatitude(), fix.getLongitude())).convert();
        // This stub guesses the type from the provider and the accuracy, so a network fix of 800 m
        // counts as cell and one of 50 m as Wi-Fi; the AMap SDK reports the method its own
        // positioning used.
        int type = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? AMapLocation.LOCATION_TYPE_GPS
                : fix.getAccuracy() >= CELL_ACCURACY ? AMapLocation.LOCATION_TYPE_CELL : AMapLocation.LOCATION_TYPE_WIFI;
        List<PlaceList.Place> near = PlaceList.within(gcj.latitude, gcj.longitude, ADDRESS_REACH);
        // The address comes only from the local place list here and is empty when no place lies
        // within 3 km, whereas the AMap SDK fills it by reverse geocoding.
        String address = near.isEmpty() ? "" : PlaceList.province() + PlaceList.city() + near.get(0).address + "靠近" + near.get(0).name;
        listener.onLocationChanged(new AMapLocation(fix, gcj.latitude, gcj.longitude, type, address));
    }
}
