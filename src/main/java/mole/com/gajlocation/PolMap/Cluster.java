/*
 * Groups map users around a fixed center point for marker clustering. Items are added one at a
 * time or replaced all at once, and the count is the list size. The cluster also carries the map
 * Marker drawn for it and two flags that callers set and read.
 */
package mole.com.gajlocation.PolMap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Cluster implements Serializable{
    /**
     * The center is fixed at construction, and no setter changes it.
     */
    private LatLng mLatLng;
    private Marker mMarker;
    private List<userInfo> mClusterItems;
    private boolean hasMe;
    private boolean callPolice;

    public Cluster(LatLng mLatLng) {
        this.mLatLng = mLatLng;
        mClusterItems = new ArrayList<>();
    }


    public boolean isHasMe() {
        return hasMe;
    }

    public void setHasMe(boolean hasMe) {
        this.hasMe = hasMe;
    }

    /**
     * 添加marker点
     *
     * @param clusterItem
     */
    public void addClusterItem(userInfo clusterItem) {
        mClusterItems.add(clusterItem);
    }

    /**
     * 返回包含的点个数
     *
     * @return
     */
    public int getClusterCount() {
        return mClusterItems.size();
    }

    /**
     * Replaces the list reference instead of copying it, so later changes to items show in
     * getClusterCount and getClusterItems.
     */
    public void setmClusterItems(List<userInfo> items) {
        mClusterItems = items;
    }


    /**
     * 返回中心点坐标
     *
     * @return
     */
    public LatLng getCenterLatLng() {
        return mLatLng;
    }

    public void setMarker(Marker marker) {
        mMarker = marker;
    }

    public Marker getMarker() {
        return mMarker;
    }

    public List<userInfo> getClusterItems() {
        return mClusterItems;
    }

    public boolean isCallPolice() {
        return callPolice;
    }

    public void setCallPolice(boolean callPolice) {
        this.callPolice = callPolice;
    }
}
