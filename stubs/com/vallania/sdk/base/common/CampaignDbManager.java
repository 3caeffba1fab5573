// Stand-in for the Maticoo (Vallania) SDK's campaign-database holder.
package com.vallania.sdk.base.common;

import android.content.Context;

import com.vallania.sdk.base.common.campaign.db.CampaignDao;
import com.vallania.sdk.base.common.campaign.db.CampaignDatabase;

public class CampaignDbManager {
    public Context context;
    public CampaignDatabase database;

    public CampaignDatabase getDatabase() {
        return database;
    }

    public CampaignDao campaignDao() {
        return database.dao;
    }
}
