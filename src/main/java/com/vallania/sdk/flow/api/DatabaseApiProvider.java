/*
 * Routes flow-engine database requests to campaign storage operations, choosing the operation from
 * the method name and the runtime type of params. execute runs each operation either on the
 * calling thread or, in async mode, through the matching *Async method, which submits the
 * synchronous method to this instance's single background thread. Results and failures go back
 * through ApiResultCallback as a list, a row id, a message string or an exception, so receivers
 * must check the type. The delete and update operations call the callback only when they fail, and
 * a params value of the wrong type (including null) does nothing at all.
 */
package com.vallania.sdk.flow.api;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vallania.sdk.base.common.campaign.db.CampaignDao;
import com.vallania.sdk.base.common.campaign.db.DbResultListener;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.logging.log.DeveloperLog;
import com.vallania.sdk.base.common.AdSessionFilter;
import com.vallania.sdk.base.common.LogFormatter;
import com.vallania.sdk.base.common.util.DbUtils;
import com.vallania.sdk.ads.banner.LogMessageBuilder;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.model.ComponentState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Database API Provider
 * Provides campaign storage API on top of CampaignDao
 */
public class DatabaseApiProvider implements ApiProvider {
    
    /**
     * Shared by every *Async method of this instance; because it has a single thread, queued
     * database work runs one task at a time in submission order, and callbacks for async calls run
     * on that thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    
    @Override
    public final void execute(String method, Object params, ComponentState state,
                            FlowContext runtimeContext, boolean asyncMode, ApiResultCallback callback) {
        try {
            // A null method makes the string switch throw NullPointerException, which the catch
            // below logs like any other dispatch failure.
            switch (method) {
                case "query":
                    // Query expects an Integer position; any other type, or null, fails instanceof
                    // and no callback is made.
                    if (params instanceof Integer) {
                        int position = (Integer) params;
                        if (asyncMode) {
                            queryCampaignsAsync(position, callback);
                        } else {
                            queryCampaigns(position, callback);
                        }
                    }
                    break;
                    
                case "insert":
                    if (params instanceof AdResponse) {
                        AdResponse adResponse = (AdResponse) params;
                        if (asyncMode) {
                            insertCampaignAsync(adResponse, callback);
                        } else {
                            insertCampaign(adResponse, callback);
                        }
                    }
                    break;
                    
                // "deleteByUnitId" goes through the DAO's own deleteByUnitId, while "delete" with
                // a String runs a direct SQL delete instead; both remove rows by unit id.
                case "deleteByUnitId":
                    if (params instanceof String) {
                        String unitId = (String) params;
                        if (asyncMode) {
                            deleteCampaignsByUnitAsync(unitId, callback);
                        } else {
                            deleteCampaignsByUnit(unitId, callback);
                        }
                    }
                    break;
                    
                // "delete" is overloaded on the params type: a String is treated as a unit id, and
                // an AdResponse removes the row whose campaign_id equals its id.
                case "delete":
                    if (params instanceof String) {
                        String unitId = (String) params;
                        if (asyncMode) {
                            deleteByUnitIdAsync(unitId, callback);
                        } else {
                            deleteByUnitId(unitId, callback);
                        }
                    } else if (params instanceof AdResponse) {
                        AdResponse adResponse = (AdResponse) params;
                        if (asyncMode) {
                            deleteCampaignAsync(adResponse, callback);
                        } else {
                            deleteCampaign(adResponse, callback);
                        }
                    }
                    break;
                    
                // An AdResponse always sets status 1 on its own campaign, while an Integer is the
                // status to apply to the ad stored in runtimeContext.
                case "update":
                    if (params instanceof AdResponse) {
                        AdResponse adResponse = (AdResponse) params;
                        if (asyncMode) {
                            updateCampaignAsync(adResponse, callback);
                        } else {
                            updateCampaign(adResponse, callback);
                        }
                    } else if (params instanceof Integer) {
                        int status = (Integer) params;
                        if (asyncMode) {
                            updateCampaignWithContextAsync(status, runtimeContext, callback);
                        } else {
                            updateCampaignWithContext(status, runtimeContext, callback);
                        }
                    }
                    break;
                    
                // The exception thrown here is caught straight away below, so the caller of an
                // unknown method only gets a log entry and its callback is never called.
                default:
                    // Throw exception for unknown method
                    throw new IllegalArgumentException("Unknown method: " + method);
            }
        } catch (Exception e) {
            // Exceptions that escape dispatch are only logged and are not passed to callback.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                LogMessageBuilder.build("    >> [DatabaseApiProvider] execute failed: ", e));
        }
    }
    
    /**
     * Async query campaigns
     */
    public final void queryCampaignsAsync(int position, ApiResultCallback callback) {
        // Returns at once; the lambda captures position and callback, and the query and its
        // callback run later on the executor thread.
        executor.execute(() -> queryCampaigns(position, callback));
    }
    
    /**
     * Synchronously query campaigns
     */
    public static void queryCampaigns(int position, ApiResultCallback callback) {
        try {
            // queryByPosition returns the campaigns stored for this position; a null list would
            // make isEmpty throw, and the catch would report that as an exception result.
            ArrayList<AdResponse> results = 
                AdSessionFilter.INSTANCE.campaignDao().queryByPosition(position);
            
            // A non-empty list is passed as the result, and an empty one is reported as a message
            // String rather than an empty list.
            if (!results.isEmpty()) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                        "Campaign queried successfully");
                callback.onResult(results);
            } else {
                callback.onResult("Campaign queried failed,results is empty!");
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, 
                "Failed to delete campaign", e);
            // The exception object itself is the result, so callers tell failure apart from a list
            // by its type.
            callback.onResult(e);
        }
    }
    
    /**
     * Async insert campaign
     */
    
    public final void insertCampaignAsync(AdResponse adResponse, ApiResultCallback callback) {
        // Queues insertCampaign on the single executor thread, so it runs after any database work
        // submitted earlier.
        executor.execute(() -> insertCampaign(adResponse, callback));
    }

    /**
     * Synchronously insert campaign
     */
    public static void insertCampaign(AdResponse adResponse, ApiResultCallback callback) {
        try {
            // The DAO reports the outcome through the listener; only exceptions thrown by the
            // insert call itself reach the catch below.
            AdSessionFilter.INSTANCE.campaignDao().insert(adResponse, new DbResultListener() {
                @Override
                public final void onSuccess(Serializable serializable) {
                    // The success value is read as the new row id and handed to callback before
                    // the success log line.
                    Long rowId = (Long) serializable;
                    callback.onResult(rowId);
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                        "Campaign inserted successfully");
                }

                @Override
                public final void onError(Throwable e) {
                    // On error, the Throwable from the DAO is passed on unchanged as the result.
                    callback.onResult(e);
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                            LogFormatter.format("Campaign inserted failed, error:", e));
                }
            });
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, 
                "Failed to insert campaign", e);
            callback.onResult(e);
        }
    }

    /**
     * Async delete campaigns by unit
     */
    public final void deleteCampaignsByUnitAsync(String unitId, ApiResultCallback callback) {
        // Runs deleteCampaignsByUnit on the executor thread in submission order.
        executor.execute(() -> deleteCampaignsByUnit(unitId, callback));
    }
    
    /**
     * Synchronously delete campaigns by unit
     */
    public static void deleteCampaignsByUnit(String unitId, ApiResultCallback callback) {
        // TextUtils.isEmpty is true for both null and "", so either one gives the message-string
        // result and touches no data.
        if (TextUtils.isEmpty(unitId)) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, 
                "Failed to delete campaign, unitId is empty!");
            callback.onResult("Failed to delete campaign, unitId is empty!");
        } else {
            try {
                // On success no callback is made; only the empty-id case and a thrown exception
                // produce a result.
                AdSessionFilter.INSTANCE.campaignDao().deleteByUnitId(unitId);
            } catch (Exception e) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, 
                    "Failed to delete campaign", e);
                callback.onResult(e);
            }
        }
    }

    /**
     * Async delete campaign
     */
    public final void deleteCampaignAsync(AdResponse adResponse, ApiResultCallback callback) {
        // Runs deleteCampaign on the executor thread in submission order.
        executor.execute(() -> deleteCampaign(adResponse, callback));
    }

    /**
     * Synchronously delete campaign
     */
    public static void deleteCampaign(AdResponse adResponse, ApiResultCallback callback) {
        if (adResponse == null) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, 
                "Failed to delete campaign, adResponse is null!");
            callback.onResult("Failed to delete campaign, adResponse is null!");
        } else {
            try {
                String campaignId = adResponse.getId();
                CampaignDao campaignDao = AdSessionFilter.INSTANCE.campaignDao();
                // A campaign with an empty id is skipped silently, with no delete and no callback.
                if (!TextUtils.isEmpty(campaignId)) {
                    try {
                        // The DAO's delete methods are bypassed here, and the row is removed
                        // through the DAO's helper with raw SQL.
                        SQLiteDatabase writableDatabase = campaignDao.dbHelper.getWritableDatabase();
                        if (!DbUtils.isNull(writableDatabase) && writableDatabase.isOpen()) {
                            // The id is passed as a bind argument for the ? placeholder, not
                            // spliced into the SQL text.
                            writableDatabase.execSQL("DELETE FROM zm_campaign WHERE campaign_id = ? ",
                                    new Object[]{campaignId});
                        }
                    } catch (Exception e) {
                        // Failures opening the database or running the SQL are only logged here
                        // and never reach callback; only a failure fetching the DAO reaches the
                        // outer catch.
                        DeveloperLog.LogD("CampaignDao", e.getMessage());
                    }
                }
            } catch (Exception e) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, 
                    "Failed to delete campaign", e);
                callback.onResult(e);
            }
        }
    }

    /**
     * Async delete campaign by unit
     */
    public final void deleteByUnitIdAsync(String unitId, ApiResultCallback callback) {
        // Runs deleteByUnitId on the executor thread in submission order.
        executor.execute(() -> deleteByUnitId(unitId, callback));
    }

    /**
     * Synchronously delete campaign by unit ID
     */
    public static void deleteByUnitId(String unitId, ApiResultCallback callback) {
        // Unlike deleteCampaignsByUnit, an empty unitId here does nothing and calls no callback.
        try {
            CampaignDao campaignDao = AdSessionFilter.INSTANCE.campaignDao();
            if (!TextUtils.isEmpty(unitId)) {
                try {
                    SQLiteDatabase writableDatabase = campaignDao.dbHelper.getWritableDatabase();
                    if (!DbUtils.isNull(writableDatabase) && writableDatabase.isOpen()) {
                        // Removes every row whose unit_id matches, using a bind argument.
                        writableDatabase.execSQL("DELETE FROM zm_campaign WHERE unit_id = ?",
                                new Object[]{unitId});
                    }
                } catch (Exception e) {
                    // SQL failures are only logged at debug level and are not reported through
                    // callback.
                    DeveloperLog.LogD("CampaignDao", e.getMessage());
                }
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, 
                "Failed to delete campaign", e);
            callback.onResult(e);
        }
    }

    /**
     * Async update campaign
     */
    public final void updateCampaignAsync(AdResponse adResponse, ApiResultCallback callback) {
        // Runs updateCampaign on the executor thread in submission order.
        executor.execute(() -> updateCampaign(adResponse, callback));
    }
    
    /**
     * Synchronously update campaign
     */
    public final void updateCampaign(AdResponse adResponse, ApiResultCallback callback) {
        try {
            // The status is fixed at 1; a null adResponse throws NullPointerException here, which
            // the catch reports as the result.
            AdSessionFilter.INSTANCE.campaignDao().updateStatus(1, adResponse.getId());
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, 
                "Failed to update campaign", e);
            callback.onResult(e);
        }
    }
    
    /**
     * Async update campaign with context
     */
    public final void updateCampaignWithContextAsync(int status, FlowContext context, ApiResultCallback callback) {
        // Runs updateCampaignWithContext on the executor thread; the context is read when the task
        // runs, not when it is queued.
        executor.execute(() -> updateCampaignWithContext(status, context, callback));
    }
    
    /**
     * Synchronously update campaign with context
     */
    public static void updateCampaignWithContext(int status, FlowContext context, ApiResultCallback callback) {
        try {
            AdResponse adResponse = null;
            if (context != null) {
                // Get ad from context
                adResponse = (AdResponse) context.get("adResponse");
            }
            
            // With no context or no stored ad, no update is made and no callback is called.
            if (adResponse != null) {
                AdSessionFilter.INSTANCE.campaignDao().updateStatus(status, adResponse.getId());
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, 
                "Failed to update campaign", e);
            callback.onResult(e);
        }
    }
    
}
