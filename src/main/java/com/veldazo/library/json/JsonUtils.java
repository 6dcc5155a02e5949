/*
 * Gson wrappers for parsing JSON into objects or lists and back; parse failures are printed and
 * turned into null or a shorter list instead of being thrown.
 */
package com.veldazo.library.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("library")
public class JsonUtils {

    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        List<T> ts = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            // Input that is not a JSON array throws here and yields an empty list; an element that
            // fails later leaves the elements parsed before it in the result.
            for (JsonElement jsonElement : new JsonParser().parse(json).getAsJsonArray()) {
                T t = gson.fromJson(jsonElement, clazz);
                ts.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }


    public static <T> T fromJson(String json, Class<T> clazz) {
        T t = null;
        try {
            // Any failure leaves null, so callers cannot tell bad JSON apart from a JSON null.
            t = new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static String toJson(Object object) {
        // Not wrapped in a try, so serialization errors propagate to the caller.
        return new Gson().toJson(object);
    }

}
