/*
 * Holds one stored track point from the lxgaInfo table, with all four values kept as strings.
 * getLatLng parses lat and lon into a map LatLng on each call, so a value that is not a number
 * throws NumberFormatException there.
 */
package mole.com.gajlocation.DB;

import com.amap.api.maps.model.LatLng;

/**
 * 一个轨迹点: time 毫秒, lat, lon, day(yyyy-MM-dd)
 */
public class traInfo {
    private String time;
    private String lat;
    private String lon;
    private String day;

    public traInfo(String time, String lat, String lon, String day) {
        this.time = time;
        this.lat = lat;
        this.lon = lon;
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getDay() {
        return day;
    }

    public LatLng getLatLng() {
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
    }
}
