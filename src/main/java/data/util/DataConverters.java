/*
 * Static helpers over a BidMachine DataConverter. The four primitive converters call a
 * one-argument OrNull method and fall back to the caller's default when it yields null. The six
 * OrNull helpers call the two-argument converter method with null as the second argument and
 * return its result unchanged.
 */
package data.util;

import androidx.annotation.Nullable;

import io.bidmachine.utils.data.DataConverter;

public final class DataConverters {

    public static double toDouble(DataConverter dataConverter, @Nullable Object value, double defaultValue) {
        Double aDouble = dataConverter.toDoubleOrNull(value);
        return aDouble != null ? aDouble : defaultValue;
    }

    public static float toFloat(DataConverter dataConverter, @Nullable Object value, float defaultValue) {
        Float aFloat = dataConverter.toFloatOrNull(value);
        return aFloat != null ? aFloat : defaultValue;
    }

    /**
     * Unboxing happens only in the non-null branch, so a failed conversion never throws a
     * NullPointerException here.
     */
    public static int toInt(DataConverter dataConverter, @Nullable Object value, int defaultValue) {
        Integer anInt = dataConverter.toIntegerOrNull(value);
        return anInt != null ? anInt : defaultValue;
    }

    public static boolean toBoolean(DataConverter dataConverter, @Nullable Object value, boolean defaultValue) {
        Boolean aBoolean = dataConverter.toBooleanOrNull(value);
        return aBoolean != null ? aBoolean : defaultValue;
    }

    @Nullable
    public static String toStringOrNull(DataConverter dataConverter, @Nullable Object value) {
        return dataConverter.toStringOrNull(value, null);
    }

    @Nullable
    public static Boolean toBooleanOrNull(DataConverter dataConverter, @Nullable Object value) {
        return dataConverter.toBooleanOrNull(value, null);
    }

    /**
     * Alone among these helpers it declares Exception, so callers must catch or rethrow it.
     */
    @Nullable
    public static Object toOrNull(DataConverter dataConverter, @Nullable Object value) throws Exception {
        return dataConverter.toOrNull(value, null);
    }

    @Nullable
    public static Integer toIntegerOrNull(DataConverter dataConverter, @Nullable Object value) {
        return dataConverter.toIntegerOrNull(value, null);
    }

    @Nullable
    public static Double toDoubleOrNull(DataConverter dataConverter, @Nullable Object value) {
        return dataConverter.toDoubleOrNull(value, null);
    }

    @Nullable
    public static Float toFloatOrNull(DataConverter dataConverter, @Nullable Object value) {
        return dataConverter.toFloatOrNull(value, null);
    }
}
