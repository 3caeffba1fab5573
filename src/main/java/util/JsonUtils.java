/*
 * Serialises a String-to-Object HashMap to JSON through one shared Gson instance and a reusable
 * map type token.
 */
package util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class JsonUtils {

    public static final Gson gson = new Gson();
    public static final Type mapType = new TypeToken<HashMap<String, Object>>() {
    }.getType();

    public static String gsonToStr(HashMap<String, Object> map) {
        return gson.toJson(map, mapType);
    }
}
