package mole.com.gajlocation.Instance;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import mole.com.gajlocation.MyApplication;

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
            for (LatLng p : ring) gcj.add(new CoordinateConverter(MyApplication.getInstance()).from(CoordinateConverter.CoordType.GPS).coord(p).convert());
            gcjRings.put(ring, gcj);
        }
        return gcj;
    }
}
