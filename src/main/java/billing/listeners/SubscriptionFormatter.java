/*
 * Turns a period like P3M into words by pairing each run of digits with the unit letter that
 * follows it, adding a plural s unless the count is 1. Null or text not starting with P is
 * returned as given.
 */
package billing.listeners;

/**
 * Readable form of an ISO 8601 subscription period ("P1M" -> "1 month").
 */
public class SubscriptionFormatter {

    public static String transformSubscriptionPeriod(String period) {
        if (period == null || !period.startsWith("P")) {
            return period;
        }
        StringBuilder sb = new StringBuilder();
        String number = "";
        for (char c : period.substring(1).toCharArray()) {
            if (Character.isDigit(c)) {
                number += c;
                continue;
            }
            String unit = c == 'Y' ? "year" : c == 'M' ? "month" : c == 'W' ? "week" : c == 'D' ? "day" : String.valueOf(c);
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // For example, P1Y2M gives "1 year" and then " 2 months", so the result is "1 year 2
            // months".
            sb.append(number).append(' ').append(unit).append("1".equals(number) ? "" : "s");
            number = "";
        }
        return sb.toString();
    }
}
