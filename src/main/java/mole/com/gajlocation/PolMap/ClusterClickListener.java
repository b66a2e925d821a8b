/*
 * Callback that receives a clicked cluster marker and its users.
 */
package mole.com.gajlocation.PolMap;

import com.amap.api.maps.model.Marker;

import java.util.List;

public interface ClusterClickListener {

    // 点击聚合点回调
    void onClick(Marker marker, List<userInfo> clusterItems);
}
