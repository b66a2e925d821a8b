// Stand-in for AMap's PoiResult (search server), written from the app's calls.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    /** The places of the asked page. */
    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
