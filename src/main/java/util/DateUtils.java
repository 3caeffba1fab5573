/*
 * Date helpers fixed to GMT+8 and the China locale. getIntervalDay counts calendar-day boundaries
 * between two timestamps, not 24-hour periods. The format getters hand out one SimpleDateFormat
 * per thread, because that class is not thread-safe.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static final TimeZone gmt8TimeZone = TimeZone.getTimeZone("GMT+8");
    private static final Locale chinaLocale = Locale.CHINA;

    /**
     * One calendar per thread is reused. Each call sets its time before reading, so nothing
     * carries over between calls.
     */
    private static final ThreadLocal<Calendar> calendarHolder = new ThreadLocal<Calendar>() {
        @Override
        public Calendar initialValue() {
            return Calendar.getInstance(gmt8TimeZone, chinaLocale);
        }
    };


    /**
     * 算出两个时间戳之间的天数
     */
    public static int getIntervalDay(long time1, long time2) {
        Calendar c = calendarHolder.get();
        // Taking max first and min second makes the result independent of argument order and never
        // negative.
        c.setTimeInMillis(Math.max(time1, time2));
        int day1 = c.get(Calendar.DAY_OF_YEAR);
        int year1 = c.get(Calendar.YEAR);

        c.setTimeInMillis(Math.min(time1, time2));
        int day2 = c.get(Calendar.DAY_OF_YEAR);
        int year2 = c.get(Calendar.YEAR);

        int intervalDay;
        if (year1 != year2) {
            // Example: if year y is a leap year, day 1 of y+1 against day 366 of y gives 365·1 +
            // leapDaysBetween(y, y) = 1, plus (1 − 366). The total is 1.
            intervalDay = 365 * (year1 - year2) + leapDaysBetween(year2, year1 - 1) + (day1 - day2);
        } else {
            intervalDay = day1 - day2;
        }
        return intervalDay;
    }

    private static int countLeapYears(int y) {
        // Counts leap years from year 1 through y by the Gregorian rule. For y=400 this is 100 − 4
        // + 1 = 97.
        return (y / 4 - y / 100 + y / 400);
    }

    private static int leapDaysBetween(int year1, int year2) {
        if (year1 > year2) {
            return 0;
        } else {
            // Leap years in the inclusive range year1..year2. It is 0 when the range is empty, as
            // for consecutive years where year2 − 1 < year1.
            return countLeapYears(year2) - countLeapYears(year1 - 1);
        }
    }

    private static ThreadLocal<SimpleDateFormat> milliFormatHolder;

    public static SimpleDateFormat getMilliSecondDataFormat() {
        if (milliFormatHolder == null) {
            // Each thread creates its own formatter on first use in that thread.
            milliFormatHolder = new ThreadLocal<SimpleDateFormat>() {
                @Override
                public SimpleDateFormat initialValue() {
                    return new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS", Locale.CHINA);
                }
            };
        }
        return milliFormatHolder.get();
    }

    private static ThreadLocal<SimpleDateFormat> secondFormatHolder;

    public static SimpleDateFormat getSecondDataFormat() {
        if (secondFormatHolder == null) {
            secondFormatHolder = new ThreadLocal<SimpleDateFormat>() {
                @Override
                public SimpleDateFormat initialValue() {
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                }
            };
        }
        return secondFormatHolder.get();
    }

    /**
     * Formats time (ms) with the pattern of sdf in the time zone tz; sdf itself is left unchanged.
     */
    public static String date2TimeStamp(long time, SimpleDateFormat sdf, TimeZone tz) {
        // The clone keeps the caller's shared per-thread formatter, and its time zone, unchanged.
        SimpleDateFormat format = (SimpleDateFormat) sdf.clone();
        format.setTimeZone(tz);
        return format.format(new Date(time));
    }
}
