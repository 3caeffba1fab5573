// Stand-in for the Maticoo (Vallania) SDK's tracking-database holder.
package com.vallania.sdk.base.common;

import android.content.Context;

import com.vallania.sdk.track.db.TrackDatabase;

public class TrackDbManager {
    public Context context;
    public TrackDatabase database;
}
