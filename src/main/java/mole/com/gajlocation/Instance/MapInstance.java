/*
 * Holds the latest latitude and longitude strings and three flags (online, BaceStage, callPolice)
 * in one object created at class load and reached through getInstance. The values live only in
 * memory: they start as null and false, and any caller's setter changes what every other caller
 * reads.
 */
package mole.com.gajlocation.Instance;

public class MapInstance {
    private static MapInstance instance = new MapInstance();
    public static MapInstance getInstance() {
        return instance;
    }
//   经纬度定位
    private String lat;
    private String lon;
//在线状态
    private boolean online = false;
    private boolean BaceStage = false;
    private boolean callPolice = false;
//获取经纬度
    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isBaceStage() {
        return BaceStage;
    }

    public void setBaceStage(boolean baceStage) {
        BaceStage = baceStage;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isCallPolice() {
        return callPolice;
    }

    public void setCallPolice(boolean callPolice) {
        this.callPolice = callPolice;
    }
}
