/*
 * Adds each positive ad revenue to a running total kept in preferences, and logs both amounts.
 */
package purchase;

import com.common.common.utils.SharedPreferencesUtil;

import app.ads.DauLogger;

/** Keeps the running total of the ad revenue this install earned. */
public class PurchaseLogger {
    private static final String KEY_TOTAL = "ads_revenue_total";
    private static final PurchaseLogger INSTANCE = new PurchaseLogger();

    public static PurchaseLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void logEvent(double revenue) {
        // The negated test rejects zero, negative values and NaN alike.
        if (!(revenue > 0)) return;
        // The double is stored as its 64-bit pattern in a long preference; default 0L decodes to
        // 0.0, so a first 0.25 gives a total of 0.25.
        double total = Double.longBitsToDouble(SharedPreferencesUtil.getInstance().getLong(KEY_TOTAL, 0L)) + revenue;
        SharedPreferencesUtil.getInstance().setLong(KEY_TOTAL, Double.doubleToLongBits(total));
        DauLogger.LogDByDebug("ads revenue " + revenue + " total " + total);
    }

    public double getTotal() {
        // Read without locking, with the same decoding; returns 0.0 when nothing has been stored.
        return Double.longBitsToDouble(SharedPreferencesUtil.getInstance().getLong(KEY_TOTAL, 0L));
    }
}
