// Stand-in for the Maticoo (Vallania) SDK's tracking database (SQLite file of unsent events).
package com.vallania.sdk.track.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TrackDatabase extends SQLiteOpenHelper {
    private SQLiteDatabase db;

    public TrackDatabase(Context context) {
        super(context, "vallania_track.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS track_event (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, body TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }
}
