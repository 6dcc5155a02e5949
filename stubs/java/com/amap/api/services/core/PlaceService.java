// Part of the AMap stand-ins: AMap's place service is played by the backend stand-in at the app's base URL
// (amap/place: places for a keyword, amap/regeo: the place nearest a position), answering {code, msg, data}.
package com.amap.api.services.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldazo.library.http.AppConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class PlaceService {
    private PlaceService() {
    }

    /** The data of the answer to path (with its query), null when the service cannot be reached or refuses. */
    public static JsonElement get(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.BASE_URL + path).openConnection();
            try (InputStream in = connection.getInputStream()) {
                JsonObject answer = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                return answer.get("code").getAsInt() == 200 ? answer.get("data") : null;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** A place of the service as AMap's PoiItem. */
    public static PoiItem poi(JsonObject place) {
        return new PoiItem(place.get("poiId").getAsString(), new LatLonPoint(place.get("latitude").getAsDouble(),
            place.get("longitude").getAsDouble()), place.get("title").getAsString(), place.get("cityName").getAsString(),
            place.get("adName").getAsString());
    }
}
