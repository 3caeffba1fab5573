// Stand-in for BidMachine's keyed value reader (io.bidmachine.utils.data.DataRetriever), referenced by
// data.util.DataReaders.
package io.bidmachine.utils.data;

import io.bidmachine.Function;

public interface DataRetriever {
    Object getObjectOrNull(Object key, Object defaultValue);

    Object getOrNull(Object key, Object defaultValue) throws Exception;

    Object getOrNullSafely(Object key, Object defaultValue, Function converter);

    double getDouble(Object key, double defaultValue);

    Double getDoubleOrNull(Object key, Double defaultValue);

    float getFloat(Object key, float defaultValue);

    Float getFloatOrNull(Object key, Float defaultValue);

    int getInteger(Object key, int defaultValue);

    Integer getIntegerOrNull(Object key, Integer defaultValue);

    boolean getBoolean(Object key, boolean defaultValue);

    Boolean getBooleanOrNull(Object key, Boolean defaultValue);

    String getStringOrNull(Object key, String defaultValue);
}
