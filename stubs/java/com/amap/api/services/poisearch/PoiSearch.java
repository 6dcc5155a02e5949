// Stand-in for AMap search's keyword search (PoiSearch): asks the place service (PlaceService) off the main thread
// and answers the listener on the main looper with code 1000 and the places, or 1802 when the service is not reached.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceService;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String query;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored in this stub, where AMap's PoiSearch uses it to set up its search.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Handler main = new Handler(Looper.getMainLooper());
        Schedulers.io().scheduleDirect(() -> {
            // Only keyword, city and paging go to the service, so the query's category filters
            // nothing here, unlike AMap's search, which limits the places to that category.
            JsonElement places = PlaceService.get("amap/place?keywords=" + Uri.encode(query.query == null ? "" : query.query)
                + "&city=" + Uri.encode(query.city == null ? "" : query.city) + "&page=" + query.pageNum + "&size=" + query.pageSize);
            ArrayList<PoiItem> pois = new ArrayList<>();
            if (places != null) {
                places.getAsJsonArray().forEach(place -> pois.add(PlaceService.poi(place.getAsJsonObject())));
            }
            main.post(() -> listener.onPoiSearched(places == null ? null : new PoiResult(query, pois), places == null ? 1802 : 1000));
        });
    }
}
