// Stand-in for AMap search's PoiSearch (shadows the served jar's, which needs AMap's servers): a place-search host. A
// search asks the backend stand-in's places (api/common/places at the app's backend address) for the keyword, off the
// main thread, and answers the listener on the main looper: code 1000 with the places as PoiItems, else 1804 (no network).
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldazo.library.http.AppConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Schedulers.io().scheduleDirect(() -> {
            ArrayList<PoiItem> places = null;
            try {
                places = search();
            } catch (Exception e) {
                // answered below as a network failure
            }
            ArrayList<PoiItem> found = places;
            AndroidSchedulers.mainThread().scheduleDirect(() -> listener.onPoiSearched(found == null ? null
                : PoiResult.createPagedResult(query, null, null, null, query.pageSize, 1, found), found == null ? 1804 : 1000));
        });
    }

    private ArrayList<PoiItem> search() throws Exception {
        URL url = new URL(AppConfig.BASE_URL + "api/common/places?keyword=" + URLEncoder.encode(query.keyword, "UTF-8")
            + "&page=" + query.pageNum + "&size=" + query.pageSize);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            ArrayList<PoiItem> places = new ArrayList<>();
            for (JsonElement element : answer.getAsJsonArray("data")) {
                JsonObject place = element.getAsJsonObject();
                PoiItem item = new PoiItem(place.get("id").getAsString(), new LatLonPoint(place.get("latitude").getAsDouble(),
                    place.get("longitude").getAsDouble()), place.get("title").getAsString(), place.get("address").getAsString());
                item.setCityName(place.get("cityName").getAsString());
                item.setAdName(place.get("adName").getAsString());
                places.add(item);
            }
            return places;
        } finally {
            connection.disconnect();
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    /** A keyword search in a city, a page at a time. */
    public static class Query {
        private final String keyword, category, city;
        private int pageSize = 20, pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return keyword;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    /** The area a search is bound to (none here). */
    public static class SearchBound {
    }
}
