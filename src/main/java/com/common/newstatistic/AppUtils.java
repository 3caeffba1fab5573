package com.common.newstatistic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event store of the statistics SDK: one SQLite table of JSON events, each under a type ("event",
 * "ads", "apm"), read back oldest first. One instance per application context. When the table
 * holds more than SwipeConfig's record limit, the oldest rows are dropped.
 */
class AppUtils extends SQLiteOpenHelper {
    private static final String DB_NAME = "NSStatistics_events.db";
    private static final String TABLE = "events";
    private static final Map<Context, AppUtils> instances = new HashMap<>();

    private final int maxRecordCount;

    /** Ids and JSON texts of a batch read from the store. */
    static class Batch {
        final List<String> events = new ArrayList<>();
        long lastId = -1;
    }

    static AppUtils getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (instances) {
            AppUtils store = instances.get(appContext);
            if (store == null) {
                store = new AppUtils(appContext);
                instances.put(appContext, store);
            }
            return store;
        }
    }

    private AppUtils(Context context) {
        super(context, DB_NAME, null, 1);
        maxRecordCount = SwipeConfig.getInstance(context).getMaxRecordCount();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, "
                + "data TEXT NOT NULL, created_at INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Stores one event and returns how many events of its type are now waiting. */
    synchronized int addEvent(String type, String json) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("data", json);
        values.put("created_at", System.currentTimeMillis());
        db.insert(TABLE, null, values);
        if (count(null) > maxRecordCount) {
            db.execSQL("DELETE FROM " + TABLE + " WHERE _id IN (SELECT _id FROM " + TABLE
                    + " ORDER BY _id LIMIT ?)", new Object[]{count(null) - maxRecordCount});
        }
        return count(type);
    }

    /** The oldest events of the type, at most limit of them. */
    synchronized Batch getEvents(String type, int limit) {
        Batch batch = new Batch();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id", "data"}, "type = ?",
                new String[]{type}, null, null, "_id", String.valueOf(Math.max(1, limit)))) {
            while (cursor.moveToNext()) {
                batch.lastId = cursor.getLong(0);
                batch.events.add(cursor.getString(1));
            }
        }
        return batch;
    }

    /** Drops the events of the type up to and including lastId (a batch that was sent). */
    synchronized void removeEvents(String type, long lastId) {
        getWritableDatabase().delete(TABLE, "type = ? AND _id <= ?", new String[]{type, String.valueOf(lastId)});
    }

    /** Events waiting of the type, or of all types for null. */
    synchronized int count(String type) {
        String sql = "SELECT COUNT(*) FROM " + TABLE + (type == null ? "" : " WHERE type = ?");
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, type == null ? null : new String[]{type})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
