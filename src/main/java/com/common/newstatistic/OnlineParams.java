/*
 * Keeps each account's user-info reports as a JSON array string in its preferences and sends them
 * one by one through the subclass's RemoteService. Every queue, load and send runs on one static
 * daemon thread shared by all instances, so the stored lists and the last send times are touched
 * there one task at a time. Subclasses supply the service, the send interval and the retry count.
 * create makes a sender whose service is null, so its reports only accumulate.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.newstatistic.utils.RemoteService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.Logger2;

/**
 * Sender of the user-info reports. Reports wait in the preferences of their account (so a restart
 * keeps them) and go out oldest first through the RemoteService, at most once per send interval
 * unless the interval is ignored. A failed send is tried again after the interval, up to the fail
 * retry count; what is left waits for the next send or upload.
 */
abstract class OnlineParams {
    private static final String TAG = "NDStatistic.UserInfoSender";
    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "NDUserInfoSender");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Held in memory only: after a restart the first send of an account does not wait.
     */
    private final Map<String, Long> lastSendTime = new HashMap<>();

    protected OnlineParams(Context context) {
        // The application context is kept when there is one, so the sender does not hold an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = this.context.getSharedPreferences("NSStatistics_UserInfoSender", Context.MODE_PRIVATE);
    }

    /** A sender without a service: reports are kept, never sent. */
    static OnlineParams create(Context context) {
        return new OnlineParams(context) {
            @Override
            protected RemoteService getRemoteService() {
                return null;
            }

            @Override
            protected boolean canUploadJudgement() {
                return false;
            }

            @Override
            protected void onUploadAccepted() {
            }

            @Override
            protected int getSendInterval() {
                return 60000;
            }

            @Override
            protected int getFailRetryCount() {
                return 5;
            }
        };
    }

    protected abstract RemoteService getRemoteService();

    protected abstract boolean canUploadJudgement();

    protected abstract void onUploadAccepted();

    protected abstract int getSendInterval();

    protected abstract int getFailRetryCount();

    /** Sends the reports waiting for the account. */
    void upload(String accountId) {
        worker.execute(() -> sendPending(accountId, false, 0));
    }

    /** Queues one report and sends what waits. */
    void send(JSONObject report, String accountId, boolean ignoreInterval) {
        worker.execute(() -> {
            // Saved before any send so the report survives a failed send or the death of the
            // process.
            JSONArray pending = loadPending(accountId);
            pending.put(report);
            savePending(accountId, pending);
            sendPending(accountId, ignoreInterval, 0);
        });
    }

    private void sendPending(String accountId, boolean ignoreInterval, int failCount) {
        JSONArray pending = loadPending(accountId);
        if (pending.length() == 0) {
            return;
        }
        RemoteService service = getRemoteService();
        if (service == null) {
            return;
        }
        Long last = lastSendTime.get(accountId);
        // Example: interval 60000 and last send 15000 ms ago give a wait of 45000, and the send is
        // rescheduled for then with the same fail count; a wait of 0 or less means the interval
        // has passed.
        long wait = last == null ? 0 : last + getSendInterval() - System.currentTimeMillis();
        if (!ignoreInterval && wait > 0) {
            worker.schedule(() -> sendPending(accountId, false, failCount), wait, TimeUnit.MILLISECONDS);
            return;
        }
        // Without a config for the account the request still goes out, with an empty URL and no
        // socket factory.
        NDUserInfoConfig config = NDUserInfoConfig.getInstanceOrNull(context, accountId);
        // Each report goes in its own request, oldest first; it is removed and the list saved
        // after each success, so a failure keeps only the unsent ones.
        while (pending.length() > 0) {
            try {
                service.performRequest(config == null ? "" : config.getBaseUrl(), pending.getJSONObject(0).toString(),
                        true, config == null ? null : config.getSSLSocketFactory(), "user");
            } catch (Exception e) {
                Logger2.w(TAG, "send user info failed (" + (failCount + 1) + "): " + e.getMessage());
                // failCount starts at 0, so with a retry count of 5 a report gets one try and five
                // retries, each an interval apart and ignoring the interval check; after that it
                // waits for the next send or upload.
                if (failCount < getFailRetryCount()) {
                    worker.schedule(() -> sendPending(accountId, true, failCount + 1), getSendInterval(),
                            TimeUnit.MILLISECONDS);
                }
                return;
            }
            lastSendTime.put(accountId, System.currentTimeMillis());
            pending.remove(0);
            savePending(accountId, pending);
        }
    }

    private JSONArray loadPending(String accountId) {
        try {
            // A missing entry reads as an empty list; a stored value that is not a JSON array is
            // treated as empty too, and the next save overwrites it.
            return new JSONArray(preferences.getString(accountId, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private void savePending(String accountId, JSONArray pending) {
        // commit writes synchronously; it runs on the worker, so callers do not wait on it.
        preferences.edit().putString(accountId, pending.toString()).commit();
    }
}
