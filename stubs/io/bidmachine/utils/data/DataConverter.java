// Stand-in for BidMachine's value converter (io.bidmachine.utils.data.DataConverter), referenced by
// data.util.DataConverters.
package io.bidmachine.utils.data;

public interface DataConverter {
    Double toDoubleOrNull(Object value);

    Double toDoubleOrNull(Object value, Double defaultValue);

    Float toFloatOrNull(Object value);

    Float toFloatOrNull(Object value, Float defaultValue);

    Integer toIntegerOrNull(Object value);

    Integer toIntegerOrNull(Object value, Integer defaultValue);

    Boolean toBooleanOrNull(Object value);

    Boolean toBooleanOrNull(Object value, Boolean defaultValue);

    String toStringOrNull(Object value, String defaultValue);

    Object toOrNull(Object value, Object defaultValue) throws Exception;
}
