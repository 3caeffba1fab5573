// Stand-in for the Maticoo (Vallania) SDK's campaign database (SQLite table zm_campaign).
package com.vallania.sdk.base.common.campaign.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallania.sdk.base.network.AdResponse;

import java.util.ArrayList;

public class CampaignDatabase extends SQLiteOpenHelper {
    public final CampaignDao dao = new CampaignDao(this);

    public CampaignDatabase(Context context) {
        super(context, "vallania_campaign.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS zm_campaign (campaign_id TEXT, unit_id TEXT, ad_type TEXT,"
                + " position INTEGER, expire_at INTEGER, status INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** At most limit unshown responses of the unit, oldest first. */
    public ArrayList<AdResponse> queryResponses(int limit, String unitId) {
        return dao.query("unit_id = ? AND status = 0", new String[]{unitId}, limit);
    }
}
