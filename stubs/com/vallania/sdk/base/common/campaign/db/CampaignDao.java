// Stand-in for the Maticoo (Vallania) SDK's campaign table access.
package com.vallania.sdk.base.common.campaign.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vallania.sdk.base.network.AdResponse;

import java.util.ArrayList;

public class CampaignDao {
    public final CampaignDatabase dbHelper;

    public CampaignDao(CampaignDatabase dbHelper) {
        this.dbHelper = dbHelper;
    }

    public ArrayList<AdResponse> queryByPosition(int position) {
        return query("position = ? AND status = 0", new String[]{String.valueOf(position)}, Integer.MAX_VALUE);
    }

    ArrayList<AdResponse> query(String where, String[] args, int limit) {
        ArrayList<AdResponse> out = new ArrayList<>();
        try (Cursor c = dbHelper.getReadableDatabase().query("zm_campaign",
                new String[]{"campaign_id", "unit_id", "ad_type", "position", "expire_at"}, where, args, null, null,
                "rowid", String.valueOf(limit))) {
            while (c.moveToNext()) {
                out.add(new AdResponse(c.getString(0), c.getString(1), c.getString(2), c.getInt(3), c.getLong(4)));
            }
        }
        return out;
    }

    public void insert(AdResponse response, DbResultListener listener) {
        try {
            ContentValues values = new ContentValues();
            values.put("campaign_id", response.getId());
            values.put("unit_id", response.unitId);
            values.put("ad_type", response.adType);
            values.put("position", response.position);
            values.put("expire_at", response.expireAt);
            long rowId = dbHelper.getWritableDatabase().insertOrThrow("zm_campaign", null, values);
            listener.onSuccess(rowId);
        } catch (RuntimeException e) {
            listener.onError(e);
        }
    }

    public void deleteByUnitId(String unitId) {
        dbHelper.getWritableDatabase().delete("zm_campaign", "unit_id = ?", new String[]{unitId});
    }

    public void updateStatus(int status, String campaignId) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.update("zm_campaign", values, "campaign_id = ?", new String[]{campaignId});
    }
}
