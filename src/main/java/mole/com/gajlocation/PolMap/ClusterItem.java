/*
 * Contract for anything the clustering code can place by coordinate.
 */
package mole.com.gajlocation.PolMap;

import com.amap.api.maps.model.LatLng;

public interface ClusterItem {
    /**
     * 返回聚合元素的位置信息
     * @return
     */
    LatLng getPosition();
}
