// Stand-in for AMap's PoiSearch (search server), written from the app's calls: keyword search over the place list.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int CODE_OK = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum = 1;

        /** Neither category nor city narrows the search: the place list has no categories and one city. */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Places whose name, address or district holds the keyword, the asked page, delivered on the main thread. */
    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<PoiItem> matches = new ArrayList<>();
                for (PlaceList.Place p : PlaceList.all()) {
                    if (p.name.contains(query.keyword) || p.address.contains(query.keyword) || p.district.contains(query.keyword)) {
                        matches.add(p.toPoiItem());
                    }
                }
                int size = Math.max(1, query.pageSize);
                int from = Math.min(matches.size(), (Math.max(1, query.pageNum) - 1) * size);
                ArrayList<PoiItem> page = new ArrayList<>(matches.subList(from, Math.min(matches.size(), from + size)));
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(page), CODE_OK);
                }
            }
        });
    }
}
