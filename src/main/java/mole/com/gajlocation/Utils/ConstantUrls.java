/*
 * Holds the shared server base address and the relative path used for uploading location data.
 */
package mole.com.gajlocation.Utils;

public interface ConstantUrls {
    String URL_BASE="http://api.example:8888/api/";
    /**
     * 上传经纬度信息
     */
    String locationInfos = "Patrol/locations";
}
