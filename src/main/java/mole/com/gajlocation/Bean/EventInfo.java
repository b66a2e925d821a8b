/*
 * Holds one located event as four strings: longitude, latitude, event time and description. The
 * constructor sets every field and getters only read them; Serializable lets an instance travel as
 * an Intent or Bundle extra.
 */
package mole.com.gajlocation.Bean;

import java.io.Serializable;

public class EventInfo implements Serializable {
    private String lon;
    private String lat;
    private String eventTime;
    private String description;

    public EventInfo(String lon,String lat,String eventTime,String description){
        this.lon=lon;
        this.lat=lat;
        this.eventTime=eventTime;
        this.description=description;
    }

    public String getLon() {
        return lon;
    }

    public String getLat() {
        return lat;
    }


    public String getEventTime() {
        return eventTime;
    }

    public String getDescription() {
        return description;
    }
}
