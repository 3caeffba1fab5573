package storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

import java.io.File;

/**
 * Reads the game engine's local storage (cocos localStorage: database "jsb.sqlite", table "data"
 * with columns key and value) for GameActHelper.querySqliteDataByKey(s).
 */
public class SqliteHelper {
    private static final String DATABASE_NAME = "jsb.sqlite";
    private static final String TABLE_NAME = "data";

    private static SQLiteDatabase open(Context context) {
        File file = context.getDatabasePath(DATABASE_NAME);
        if (!file.exists()) {
            return null;
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    private static String query(SQLiteDatabase db, String key) {
        Cursor cursor = db.query(TABLE_NAME, new String[]{"value"}, "key=?", new String[]{key}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** The value stored under key, or null. */
    public static String getItemValue(Context context, String key) {
        try {
            SQLiteDatabase db = open(context);
            if (db == null) {
                return null;
            }
            try {
                return query(db, key);
            } finally {
                db.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** A JSON object of the keys found and their values, or null when the store can't be read. */
    public static String getItemValueArray(Context context, String[] keys) {
        try {
            SQLiteDatabase db = open(context);
            if (db == null) {
                return null;
            }
            try {
                JSONObject result = new JSONObject();
                for (String key : keys) {
                    String value = query(db, key);
                    if (value != null) {
                        result.put(key, value);
                    }
                }
                return result.toString();
            } finally {
                db.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
