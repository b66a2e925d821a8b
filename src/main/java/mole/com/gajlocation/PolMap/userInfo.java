/*
 * Holds one user's profile and location as read from the patrol locations query, and takes part in
 * clustering through getPosition. Coordinates are kept as strings and only parsed into a LatLng
 * when a position is requested. The alarm-aware constructors set the callPolice flag from an
 * integer code, and setCallPolice can change it later. alarmtime identifies which alarm a record
 * belongs to.
 */
package mole.com.gajlocation.PolMap;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class userInfo implements Serializable, ClusterItem {
    private String userName;
    private String telNum;
    private String policeId;
    private String userImage;
    private int type;
    private String tilte;
    private String office;
    private String department;
    private String alarmtime;

    public String getDepartment() {
        return department;
    }

    private String signature;
    private boolean callPolice;
    /**
     * These are kept as text and parsed on every getPosition call, so they must hold decimal
     * numbers.
     */
    private String lon;
    private String lat;


    /**
     * The argument order here is latitude first, while the longer constructors take lon before
     * lat.
     */
    public userInfo(String lat, String lon) {
        this.lon = lon;
        this.lat = lat;
    }

    /**
     * Builds a user with no alarm: callPolice starts false and alarmtime stays null.
     */
    public userInfo(String userName, String telNum, String policeId, String userImage, int type, String lon, String lat, String tilte, String office, String department, String signature) {
        this.userName = userName;
        this.telNum = telNum;
        this.policeId = policeId;
        this.userImage = userImage;
        this.type = type;
        this.lon = lon;
        this.lat = lat;
        this.tilte = tilte;
        this.office = office;
        this.department = department;
        this.signature = signature;
        this.callPolice = false;
    }

    public userInfo(int alarm, String userName, String telNum, String policeId, String userImage, int type, String lon, String lat, String tilte, String office, String department, String signature) {
        this.userName = userName;
        this.telNum = telNum;
        this.policeId = policeId;
        this.userImage = userImage;
        this.type = type;
        this.lon = lon;
        this.lat = lat;
        this.tilte = tilte;
        this.office = office;
        this.department = department;
        this.signature = signature;
        // Only the exact code 1 marks an alarm; 0, 2 or any other value leaves callPolice false.
        if (alarm == 1) {
            this.callPolice = true;
        } else {
            this.callPolice = false;
        }
    }

    /**
     * Same as the constructor above plus alarmtime, which the alarm services pair with the user
     * name to look up earlier alerts.
     */
    public userInfo(String alarmtime, int alarm, String userName, String telNum, String policeId, String userImage, int type, String lon, String lat, String tilte, String office, String department, String signature) {
        this.alarmtime = alarmtime;
        this.userName = userName;
        this.telNum = telNum;
        this.policeId = policeId;
        this.userImage = userImage;
        this.type = type;
        this.lon = lon;
        this.lat = lat;
        this.tilte = tilte;
        this.office = office;
        this.department = department;
        this.signature = signature;
        if (alarm == 1) {
            this.callPolice = true;
        } else {
            this.callPolice = false;
        }
    }

    /**
     * Leaves every field at its default, so getPosition fails until coordinates exist, and this
     * class has no setters for them.
     */
    public userInfo() {
        super();
    }


    public String getAlarmtime() {
        return alarmtime;
    }

    public void setAlarmtime(String alarmtime) {
        this.alarmtime = alarmtime;
    }

    public String getUserName() {
        return userName;
    }

    public String getTelNum() {
        return telNum;
    }

    public String getPoliceId() {
        return policeId;
    }

    public String getUserImage() {
        return userImage;
    }

    public int getType() {
        return type;
    }

    public String getLon() {
        return lon;
    }

    public String getLat() {
        return lat;
    }

    public String getTilte() {
        return tilte;
    }

    public String getOffice() {
        return office;
    }

    @Override
    public String toString() {
        // Omits the coordinates, alarmtime and signature, so two records that differ only there
        // print the same.
        return "userInfo{" +
                "userName='" + userName + '\'' +
                ", telNum='" + telNum + '\'' +
                ", policeId='" + policeId + '\'' +
                ", userImage='" + userImage + '\'' +
                ", type=" + type +
                ", tilte='" + tilte + '\'' +
                ", office='" + office + '\'' +
                ", department='" + department + '\'' +
                ", callPolice='" + callPolice + '\'' +
                '}';
    }

    /**
     * @return the signature
     */
    public String getSignature() {
        return signature;
    }


    @Override
    public LatLng getPosition() {
        // Builds a new LatLng on each call, latitude first. A null string makes parseDouble throw
        // NullPointerException, and a non-numeric one throws NumberFormatException. Example: lat
        // "31.5" and lon "120.3" give LatLng(31.5, 120.3).
        return new LatLng(Double.parseDouble(getLat()), Double.parseDouble(getLon()));

    }

    public boolean isCallPolice() {
        return callPolice;
    }

    public void setCallPolice(boolean callPolice) {
        this.callPolice = callPolice;
    }
}
