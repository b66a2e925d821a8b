package mole.com.gajlocation.Bean;

import java.io.Serializable;

/**
 * A red-packet task on the map. The no-argument constructor and the setters let fastjson rebuild it
 * from the JSON text PhotosAct receives.
 */
public class TaskInfo implements Serializable {
    private String id;
    private double lng;
    private double lat;
    private String content;

    public TaskInfo() {
    }

    public TaskInfo(String id, double lng, double lat, String content) {
        this.id = id;
        this.lng = lng;
        this.lat = lat;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
