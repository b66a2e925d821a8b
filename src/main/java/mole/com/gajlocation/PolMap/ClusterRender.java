/*
 * Supplies a custom icon drawable chosen from a cluster's item count.
 */
package mole.com.gajlocation.PolMap;

import android.graphics.drawable.Drawable;

public interface ClusterRender {

    /**
     * 自定义聚合图标
     * @param clusterNum
     * @return
     */
    Drawable getDrawAble(int clusterNum);
}
