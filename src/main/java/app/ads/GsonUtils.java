/*
 * Provides two lazily created lenient Gson instances that share the GsonUtils.class lock: the
 * default one leaves null fields out of its output, and the other writes them. The static helpers
 * delegate to the default instance, except toJsonWithNulls.
 */
package app.ads;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonUtils {

    private GsonUtils() {
        super();
    }

    private static volatile Gson instance = null;
    private static volatile Gson sGsonWithNulls = null;

    public static Gson getInstance() {
        if (null == instance) {
            synchronized (GsonUtils.class) {
                if (null == instance) {
                    // setLenient lets parsing accept relaxed JSON such as unquoted names or
                    // single-quoted strings.
                    instance = new GsonBuilder().setLenient().create();
                }
            }
        }
        return instance;

    }

    public static Gson getGsonWithNulls() {
        if (null == sGsonWithNulls) {
            synchronized (GsonUtils.class) {
                if (null == sGsonWithNulls) {
                    sGsonWithNulls = new GsonBuilder().setLenient().serializeNulls().create();
                }
            }
        }
        return sGsonWithNulls;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return getInstance().fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return getInstance().fromJson(json, type);
    }

    public static String toJson(Object obj) {
        return getInstance().toJson(obj);
    }

    public static String toJsonWithNulls(Object obj) {
        return getGsonWithNulls().toJson(obj);
    }

    /**
     * Through the Object value type, Gson turns JSON numbers into Double by default, so {"n":1}
     * gives n as 1.0, and nested objects become maps.
     */
    public static Map<String, Object> fromJsonToMap(String json) {
        return getInstance().fromJson(json,
                new TypeToken<Map<String, Object>>() {
                }.getType());
    }
}
