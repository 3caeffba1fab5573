/*
 * Keeps each order in a local SQLite table with two state columns. status tracks delivery to the
 * game and serverStatus tracks payment verification. All callers share the single instance from
 * getInstance, and the public methods are synchronized on it, so reads and writes from several
 * threads take turns. modifyPayStatus moves an order between states, and the three queryFailure
 * methods pick orders by those states for retry. An order is inserted once and later updates
 * change its state columns in place; a second insert with the same key is ignored.
 */
package com.common.pay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The local order table: one row per order number, with its store and delivery state.
 */
public class PaySqliteHelper extends SQLiteOpenHelper {

    /**
     * The value passed to modifyPayStatus, which maps it to column values. PAYSUCCESS sets
     * serverStatus 1 and status 0. PAYFAIL sets both to 2. PAYOVER sets only status 1. VERIFY sets
     * only serverStatus 3.
     */
    public enum PayStatus {PAYFAIL, PAYSUCCESS, PAYOVER, VERIFY}

    public interface PayQueryCallback {
        void onQuerySuccess(List<PayData> datas);
    }

    private static final String TABLE = "pay_order";
    private static volatile PaySqliteHelper instance;

    /**
     * Uses double-checked locking. The volatile field lets a thread that skips the lock see a
     * fully built helper, and the second null check inside the lock stops two threads from each
     * creating one.
     */
    public static PaySqliteHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PaySqliteHelper.class) {
                if (instance == null) {
                    // Keeps the application context rather than the caller's, so a helper that
                    // lives for the whole process holds no Activity.
                    instance = new PaySqliteHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private PaySqliteHelper(Context context) {
        // Database version 1 with no upgrade steps, so the schema stays as onCreate built it.
        super(context, "pay_order.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // orderNum is the primary key, so a lookup by order number matches at most one row. The
        // state columns default to 0 and quantity defaults to 1 when an insert leaves them out.
        db.execSQL("CREATE TABLE " + TABLE + " (orderNum TEXT PRIMARY KEY, orderSign TEXT, productId TEXT,"
                + " productDesc TEXT, productPrice REAL, pltOrderNum TEXT, createTime TEXT, status INTEGER DEFAULT 0,"
                + " serverStatus INTEGER DEFAULT 0, statusMsg TEXT, quantity INTEGER DEFAULT 1, receiptId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores a new order as the server (or the local generator) gave it. */
    public synchronized void insertOrderSign(PayData data) {
        insertPayData(data);
    }

    public synchronized void insertPayData(PayData data) {
        // A null order or an empty order number writes nothing, so no row ever has an empty key.
        if (data == null || TextUtils.isEmpty(data.orderNum)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("orderNum", data.orderNum);
        values.put("orderSign", data.orderSign);
        values.put("productId", data.productId);
        values.put("productDesc", data.productDesc);
        values.put("productPrice", data.productPrice);
        values.put("pltOrderNum", data.pltOrderNum);
        // An empty createTime becomes the current time in milliseconds as a string, which the
        // queries later sort on.
        values.put("createTime", TextUtils.isEmpty(data.createTime) ? String.valueOf(System.currentTimeMillis()) : data.createTime);
        values.put("status", data.status);
        values.put("serverStatus", data.serverStatus);
        values.put("statusMsg", data.statusMsg);
        values.put("quantity", data.quantity);
        values.put("receiptId", data.receiptId);
        // CONFLICT_IGNORE keeps any existing row with the same orderNum unchanged. For example,
        // inserting order "A" twice leaves the first insert's values and does not reset its
        // states.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public synchronized void deleteDataByOrderId(String orderId) {
        // A null id becomes "", which matches no row because inserts skip empty order numbers.
        getWritableDatabase().delete(TABLE, "orderNum=?", new String[]{orderId == null ? "" : orderId});
    }

    /** Orders left "being verified" by an earlier run can be verified again. */
    public synchronized void resetVerifyStatus() {
        ContentValues values = new ContentValues();
        values.put("serverStatus", 0);
        // Turns serverStatus 3 (set by VERIFY) back to 0, so those orders show up again in
        // queryFailureAllOrderUseToRestoreServer if their status is still 0.
        getWritableDatabase().update(TABLE, values, "serverStatus=?", new String[]{"3"});
    }

    /**
     * Sets both state columns back to 0 for this order only, which makes it a candidate again for
     * the server restore query.
     */
    public synchronized void resetPayStatus(String orderId) {
        ContentValues values = new ContentValues();
        values.put("status", 0);
        values.put("serverStatus", 0);
        getWritableDatabase().update(TABLE, values, "orderNum=?", new String[]{orderId == null ? "" : orderId});
    }

    /**
     * Passes "", 0 and "" so the platform order number, quantity and receipt keep their stored
     * values. Only the state columns and statusMsg change.
     */
    public void modifyPayStatus(String orderId, PayStatus status, String msg) {
        modifyPayStatus(orderId, status, msg, "", 0, "");
    }

    /**
     * An empty platOrderNo or receiptId, or a quantity below 1, leaves the stored value as it is.
     */
    public synchronized void modifyPayStatus(String orderId, PayStatus status, String msg, String platOrderNo, int quantity, String receiptId) {
        // An empty id returns early. status must not be null, because a switch on a null enum
        // throws NullPointerException.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        ContentValues values = new ContentValues();
        switch (status) {
            case PAYSUCCESS:
                values.put("serverStatus", 1);
                values.put("status", 0);
                break;
            case PAYFAIL:
                values.put("serverStatus", 2);
                values.put("status", 2);
                break;
            case PAYOVER:
                values.put("status", 1);
                break;
            case VERIFY:
                values.put("serverStatus", 3);
                break;
        }
        // The message is always written, so a null msg clears any earlier statusMsg.
        values.put("statusMsg", msg);
        if (!TextUtils.isEmpty(platOrderNo)) {
            values.put("pltOrderNum", platOrderNo);
        }
        // For example, quantity 0 from the short overload keeps the stored count, while quantity 3
        // replaces it.
        if (quantity > 0) {
            values.put("quantity", quantity);
        }
        if (!TextUtils.isEmpty(receiptId)) {
            values.put("receiptId", receiptId);
        }
        // Updating an order number with no row changes nothing and raises no error.
        getWritableDatabase().update(TABLE, values, "orderNum=?", new String[]{orderId});
    }

    /**
     * Returns a list with zero or one row, because orderNum is the primary key.
     */
    public List<PayData> queryAll(String orderId) {
        return query("orderNum=?", new String[]{orderId == null ? "" : orderId});
    }

    /**
     * Calls the callback at once on the caller's thread after the query finishes; a null callback
     * just drops the result.
     */
    public void queryAll(String orderId, PayQueryCallback callback) {
        List<PayData> datas = queryAll(orderId);
        if (callback != null) {
            callback.onQuerySuccess(datas);
        }
    }

    /** Paid and verified, not yet delivered to the game. */
    public List<PayData> queryFailureAllOrder() {
        // For example, after VERIFY then PAYSUCCESS an order has serverStatus 1 and status 0 and
        // is listed here. A later PAYOVER sets status 1, and the order drops out of this list.
        return query("serverStatus=1 AND status<>1", null);
    }

    public List<PayData> queryFailureOrder(String productId) {
        // Same filter as queryFailureAllOrder, limited to one product; a null productId becomes ""
        // and matches only rows whose productId is empty.
        return query("serverStatus=1 AND status<>1 AND productId=?", new String[]{productId == null ? "" : productId});
    }

    /** Orders whose payment the store never reported here: only the pay server knows their state. */
    public List<PayData> queryFailureAllOrderUseToRestoreServer() {
        // Matches only rows never touched by modifyPayStatus, or reset by resetPayStatus or
        // resetVerifyStatus.
        return query("serverStatus=0 AND status=0", null);
    }

    private synchronized List<PayData> query(String where, String[] args) {
        List<PayData> list = new ArrayList<>();
        // Rows come back in createTime order. The column is TEXT, so the sort is by string:
        // millisecond stamps of equal length sort by time, but a caller-supplied createTime in
        // another format sorts by its characters.
        Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, "createTime");
        try {
            while (c.moveToNext()) {
                PayData d = new PayData();
                d.orderNum = c.getString(c.getColumnIndexOrThrow("orderNum"));
                d.orderSign = c.getString(c.getColumnIndexOrThrow("orderSign"));
                d.productId = c.getString(c.getColumnIndexOrThrow("productId"));
                d.productDesc = c.getString(c.getColumnIndexOrThrow("productDesc"));
                // productPrice is stored as REAL and read back as a float, so it can lose
                // precision beyond float range.
                d.productPrice = c.getFloat(c.getColumnIndexOrThrow("productPrice"));
                d.pltOrderNum = c.getString(c.getColumnIndexOrThrow("pltOrderNum"));
                d.createTime = c.getString(c.getColumnIndexOrThrow("createTime"));
                d.status = c.getInt(c.getColumnIndexOrThrow("status"));
                d.serverStatus = c.getInt(c.getColumnIndexOrThrow("serverStatus"));
                d.statusMsg = c.getString(c.getColumnIndexOrThrow("statusMsg"));
                d.quantity = c.getInt(c.getColumnIndexOrThrow("quantity"));
                d.receiptId = c.getString(c.getColumnIndexOrThrow("receiptId"));
                list.add(d);
            }
        } finally {
            // The cursor is closed in finally, so an exception from a column lookup still releases
            // it.
            c.close();
        }
        return list;
    }
}
