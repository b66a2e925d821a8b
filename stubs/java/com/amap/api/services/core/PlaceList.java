// Stand-in for AMap's search server data: the place list in amap/places.json, read once.
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceList {
    public static final class Place {
        public final String name, address, district;
        public final double lat, lng;

        Place(JSONObject o) throws JSONException {
            name = o.getString("name");
            address = o.getString("address");
            district = o.getString("district");
            lat = o.getDouble("lat");
            lng = o.getDouble("lng");
        }

        public PoiItem toPoiItem() {
            return new PoiItem(new LatLonPoint(lat, lng), name, address);
        }

        public float distanceTo(double latitude, double longitude) {
            return AMapUtils.calculateLineDistance(new LatLng(lat, lng), new LatLng(latitude, longitude));
        }
    }

    private static String province, city;
    private static List<Place> places;

    private PlaceList() {
    }

    /**
     * The file is read and parsed once, on the first call of any accessor. The method is
     * synchronized so that racing first calls parse it only once; after that, every call returns
     * at once.
     */
    private static synchronized void load() {
        if (places != null) {
            return;
        }
        try (InputStream in = PlaceList.class.getClassLoader().getResourceAsStream("amap/places.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject root = new JSONObject(bytes.toString("UTF-8"));
            province = root.getString("province");
            city = root.getString("city");
            JSONArray array = root.getJSONArray("places");
            List<Place> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new Place(array.getJSONObject(i)));
            }
            // The list cannot be modified, so callers of all() share one list and cannot change
            // it.
            places = Collections.unmodifiableList(list);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("amap/places.json unreadable", e);
        }
    }

    public static String province() {
        load();
        return province;
    }

    public static String city() {
        load();
        return city;
    }

    /** Every place, in the file's order. */
    public static List<Place> all() {
        load();
        return places;
    }

    /** The places within radius metres of the point, nearest first. */
    public static List<Place> within(final double lat, final double lng, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (p.distanceTo(lat, lng) <= radius) {
                found.add(p);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Float.compare(a.distanceTo(lat, lng), b.distanceTo(lat, lng));
            }
        });
        return found;
    }
}
