/*
 * Static helpers that read one key from a BidMachine DataRetriever. The primitive getters pass
 * fixed fallbacks of 0, 0.0 or false to the retriever, while the Nullable getters pass null. Only
 * getMappedOrDefault applies a mapper and catches exceptions, and only getOrNull declares one.
 */
package data.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.Function;
import io.bidmachine.utils.data.DataRetriever;

public final class DataReaders<K> {

    /**
     * Returns defaultValue whenever the lookup or the mapper throws, and returns null without
     * calling the mapper when the lookup yields null.
     */
    @Nullable
    public static Object getMappedOrDefault(@NonNull DataRetriever dataRetriever, @NonNull Object key, @Nullable Object defaultValue, @NonNull Function mapper) {
        try {
            Object value = dataRetriever.getObjectOrNull(key, defaultValue);
            // For example, a stored "5" with a mapper that parses integers gives 5, while a mapper
            // that throws on "x" makes the method return defaultValue.
            return value == null ? null : mapper.apply(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Nullable
    public static Object getOrNull(@NonNull DataRetriever dataRetriever, @NonNull Object key) throws Exception {
        return dataRetriever.getOrNull(key, null);
    }

    public static double getDouble(@NonNull DataRetriever dataRetriever, @NonNull Object key) {
        // The retriever is given 0.0 as the fallback for this key.
        return dataRetriever.getDouble(key, 0.0d);
    }

    @Nullable
    public static String getString(@NonNull DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getStringOrNull(key, null);
    }

    public static float getFloat(@NonNull DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getFloat(key, 0.0f);
    }

    @Nullable
    public static Object getSafely(@NonNull DataRetriever dataRetriever, @NonNull Object key, @NonNull Function converter) {
        // The converter is passed through to getOrNullSafely together with a null fallback.
        return dataRetriever.getOrNullSafely(key, null, converter);
    }

    @Nullable
    public static Boolean getBooleanOrNull(@NonNull DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getBooleanOrNull(key, null);
    }

    public static int getInt(@NonNull DataRetriever dataRetriever, @NonNull Object key) {
        // The retriever is given 0 as the fallback; getIntegerOrNull passes null instead.
        return dataRetriever.getInteger(key, 0);
    }

    @Nullable
    public static Object getObject(@NonNull DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getObjectOrNull(key, null);
    }

    @Nullable
    public static Integer getIntegerOrNull(@NonNull DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getIntegerOrNull(key, null);
    }

    @Nullable
    public static Double getDoubleOrNull(@NonNull DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getDoubleOrNull(key, null);
    }

    public static boolean getBoolean(@NonNull DataRetriever dataRetriever, @NonNull Object key) {
        // The retriever is given false as the fallback for this key.
        return dataRetriever.getBoolean(key, false);
    }

    @Nullable
    public static Float getFloatOrNull(@NonNull DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getFloatOrNull(key, null);
    }

}
