package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lenient conversions of loosely typed values (online params, meta-data, map entries). The plain
 * forms give null (String) or 0 / false when the value cannot be converted; the *Def forms give the
 * caller's default.
 */
public class ObjectConverter {

    public static String ObjectToString(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    public static String ObjectToStringDef(Object o, String def) {
        String s = ObjectToString(o);
        return s == null ? def : s;
    }

    /**
     * Returns null for null or unparseable input. For example, " 2.5 " gives 2.5, Boolean.TRUE
     * gives 1.0 and "abc" gives null.
     */
    private static Double toDouble(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof Boolean) {
            return (Boolean) o ? 1d : 0d;
        }
        if (o != null) {
            try {
                return Double.parseDouble(String.valueOf(o).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Number values are truncated by intValue. Text that parseInt rejects gets a second try: "3.9"
     * becomes 3.9 and then 3, "1e3" becomes 1000, and "true" becomes 1 through the Boolean rule. A
     * double beyond int range saturates at Integer.MAX_VALUE or MIN_VALUE.
     */
    public static int ObjectToIntDef(Object o, int def) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        if (o != null) {
            try {
                return Integer.parseInt(String.valueOf(o).trim());
            } catch (NumberFormatException e) {
                Double d = toDouble(o);
                return d == null ? def : d.intValue();
            }
        }
        return def;
    }

    public static int ObjectToInt(Object o) {
        return ObjectToIntDef(o, 0);
    }

    /**
     * Same two-step parse as the int form. "9999999999" parses directly as a long, and "2.7" falls
     * back to 2.
     */
    public static long ObjectToLongDef(Object o, long def) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o != null) {
            try {
                return Long.parseLong(String.valueOf(o).trim());
            } catch (NumberFormatException e) {
                Double d = toDouble(o);
                return d == null ? def : d.longValue();
            }
        }
        return def;
    }

    public static long ObjectToLong(Object o) {
        return ObjectToLongDef(o, 0L);
    }

    public static double ObjectToDoubleDef(Object o, double def) {
        Double d = toDouble(o);
        return d == null ? def : d;
    }

    public static double ObjectToDouble(Object o) {
        return ObjectToDoubleDef(o, 0d);
    }

    public static float ObjectToFloatDef(Object o, float def) {
        Double d = toDouble(o);
        return d == null ? def : d.floatValue();
    }

    public static float ObjectToFloat(Object o) {
        return ObjectToFloatDef(o, 0f);
    }

    /**
     * Booleans as they are; "true"/"false" in any case; numbers and numeric text are true when not 0.
     */
    public static boolean ObjectToBooleanDef(Object o, boolean def) {
        if (o instanceof Boolean) {
            return (Boolean) o;
        }
        if (o == null) {
            return def;
        }
        // String.valueOf lets a Boolean-like text, such as "TRUE ", match before any numeric
        // parsing.
        String s = String.valueOf(o).trim();
        if ("true".equalsIgnoreCase(s)) {
            return true;
        }
        if ("false".equalsIgnoreCase(s)) {
            return false;
        }
        Double d = toDouble(o);
        // Numeric text such as "0.0" gives false and "2" gives true. Text like "yes" gives def.
        return d == null ? def : d != 0;
    }

    public static boolean ObjectToBoolean(Object o) {
        return ObjectToBooleanDef(o, false);
    }

    /**
     * Current local date and time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurDateTimeStr() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
