package mole.com.gajlocation.Instance;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 梁溪区各派出所辖区. LiangXiLatLng holds 24 districts in the order of MapFragment's PoliceName,
 * each a list of rings of WGS-84 points, read from liangxi.json on the class path
 * (district → ring → [lat, lng]). GaoDE turns a ring into AMap's GCJ-02 coordinates.
 */
public class LiangXiMap {
    private static final String TAG = "LiangXiMap";
    public static List<List<List<LatLng>>> LiangXiLatLng = load("liangxi.json");
    /** Converted rings, keyed by the stored ring itself: the map code converts on every tap. */
    private static final Map<List<LatLng>, List<LatLng>> gcjRings = new IdentityHashMap<>();

    private static List<List<List<LatLng>>> load(String name) {
        List<List<List<LatLng>>> districts = new ArrayList<>();
        try (InputStream in = LiangXiMap.class.getClassLoader().getResourceAsStream(name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            JSONArray json = JSON.parseArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            for (int d = 0; d < json.size(); d++) {
                List<List<LatLng>> rings = new ArrayList<>();
                for (Object r : json.getJSONArray(d)) {
                    JSONArray points = (JSONArray) r;
                    List<LatLng> ring = new ArrayList<>();
                    for (int p = 0; p < points.size(); p++) {
                        JSONArray point = points.getJSONArray(p);
                        ring.add(new LatLng(point.getDoubleValue(0), point.getDoubleValue(1)));
                    }
                    rings.add(ring);
                }
                districts.add(rings);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "load " + name + " " + e);
        }
        return districts;
    }

    public static synchronized List<LatLng> GaoDE(List<LatLng> ring) {
        List<LatLng> gcj = gcjRings.get(ring);
        if (gcj == null) {
            gcj = new ArrayList<>(ring.size());
            for (LatLng p : ring) gcj.add(wgsToGcj(p.latitude, p.longitude));
            gcjRings.put(ring, gcj);
        }
        return gcj;
    }

    // WGS-84 → GCJ-02: the published offset, on the Krasovsky ellipsoid.
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private static LatLng wgsToGcj(double lat, double lng) {
        double dLat = offsetLat(lng - 105.0, lat - 35.0);
        double dLng = offsetLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new LatLng(lat + dLat, lng + dLng);
    }

    private static double offsetLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double offsetLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
