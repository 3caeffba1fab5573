/*
 * Reads Google Play install referrer details once per install and reports them as an analytics
 * event and a user property. initInstallReferrer runs on a cached thread and connects only for an
 * install version whose done-flag is still unset in shared preferences. On an OK connection a
 * second cached task reads the details, parses the referrer query string into a map, and then
 * saves the ad media source, sets the user property and reports the event. It then sets the
 * done-flag and ends the connection. getAdsUtmSource later serves the saved source from memory or
 * from preferences.
 */
package app.installreferrer;

import app.UserAppHelper;

import android.content.Context;
import android.text.TextUtils;

import app.util.AppInstallInfo;
import app.util.Logger2;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.common.common.UserApp;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.installreferrer.InstallReferrerProvider;

import app.thread.CacheTask;
import app.thread.ThreadPools;

import java.util.HashMap;
import java.util.Map;

import app.analytics3.EventReporter;
import app.analytics3.NDStatisticHelper;

public class InstallReferrerManager implements InstallReferrerProvider {

    /**
     * Kept in a field because the connection callback, the follow-up task and
     * endReferrerConnection all use the same client.
     */
    private InstallReferrerClient referrerClient;
    /**
     * Holds utm_source plus a trailing "|", or the value cached from preferences; null until first
     * set or read.
     */
    private String adsMediaSourceId;

    /**
     * Splits on "&" and then on "=", keeping only pairs with exactly one "="; a later duplicate
     * key overwrites an earlier one. Example: "utm_source=ads&utm_medium=cpc&x&a=b=c" gives
     * {utm_source=ads, utm_medium=cpc}, while "x" and "a=b=c" are skipped. Null or empty input
     * gives an empty map.
     */
    private Map<String, String> parseReferrerParams(String referrerUrl) {
        Map<String, String> results = new HashMap<>();
        if (!TextUtils.isEmpty(referrerUrl)) {
            try {
                String[] referrerData = referrerUrl.split("&");
                for (String referrerDat : referrerData) {
                    String[] splitData = referrerDat.split("=");
                    if (splitData.length == 2) results.put(splitData[0], splitData[1]);
                }
                return results;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return results;
    }

    @Override
    public void initInstallReferrer() {
        ThreadPools.runCache(new CacheTask("google_install_referrer") {
            @Override
            public void execute() {
                // Once the flag is set, later calls skip the connection entirely, so the referrer
                // is reported at most once per stored preferences.
                if (SharedPreferencesUtil.getInstance().getBoolean("install_referrer_result", false)) {
                    Logger2.LogD("GoogleInstallReferrerManager", "已获取安装来源！");
                } else if (AppInstallInfo.getInstance().isInstallVersion(UserApp.curApp())) {
                    Logger2.LogD("GoogleInstallReferrerManager", "开始连接InstallReferrer");
                    referrerClient = InstallReferrerClient.newBuilder(UserApp.curApp()).build();
                    referrerClient.startConnection(new InstallReferrerStateListener() {
                        @Override
                        public void onInstallReferrerSetupFinished(int responseCode) {
                            Logger2.LogD("GoogleInstallReferrerManager", "Connect result：" + responseCode);
                            // Codes other than the three handled here only reach the log line
                            // above. The flag stays unset, so the next initInstallReferrer call
                            // connects again.
                            switch (responseCode) {
                                case InstallReferrerClient.InstallReferrerResponse.OK:
                                    // Reading the details and reporting run on a separate cached
                                    // task, not inside the connection callback.
                                    ThreadPools.runCache(new CacheTask("initInstallReferrer") {
                                        @Override
                                        public void execute() {
                                            handleInstallReferrer();
                                            // handleInstallReferrer catches its own exceptions, so
                                            // the flag is set and the connection ended even if
                                            // reading the details failed.
                                            SharedPreferencesUtil.getInstance().setBoolean("install_referrer_result", true);
                                            endReferrerConnection();
                                        }
                                    });
                                    break;
                                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                                    Logger2.LogD("GoogleInstallReferrerManager", "Connect result： API not available");
                                    break;
                                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                                    Logger2.LogD("GoogleInstallReferrerManager", "Connect result： Connection couldn't be established");
                                    break;
                            }
                        }

                        @Override
                        public void onInstallReferrerServiceDisconnected() {
                            Logger2.LogD("GoogleInstallReferrerManager", "referrer_service_disconnected");
                        }
                    });
                    // startConnection returns at once, so this is logged before the setup result
                    // arrives in the callback.
                    Logger2.LogD("GoogleInstallReferrerManager", "连接InstallReferrer结束");
                } else {
                    Logger2.LogD("GoogleInstallReferrerManager", "非安装版本，不统计归因来源！");
                }
            }
        });
    }

    /**
     * Needs the client to be connected, so it is only called from the OK branch; the three outputs
     * below all share the parsed map.
     */
    private void handleInstallReferrer() {
        try {
            ReferrerDetails response = referrerClient.getInstallReferrer();
            String referrerUrl = response.getInstallReferrer();
            long referrerClickTime = response.getReferrerClickTimestampSeconds();
            long appInstallTime = response.getInstallBeginTimestampSeconds();
            long referrerClickServerTime = response.getReferrerClickTimestampServerSeconds();
            long installBeginServerTime = response.getInstallBeginTimestampServerSeconds();
            String installVersion = response.getInstallVersion();
            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();

            Map<String, String> referrerData = parseReferrerParams(referrerUrl);
            Logger2.LogD("GoogleInstallReferrerManager", "referrerUrl = " + referrerUrl);
            Logger2.LogD("GoogleInstallReferrerManager", "referrerData = " + referrerData);
            Logger2.LogD("GoogleInstallReferrerManager", "installVersion = " + installVersion);
            Logger2.LogD("GoogleInstallReferrerManager", "appInstallTime = " + appInstallTime);
            Logger2.LogD("GoogleInstallReferrerManager", "referrerClickTime = " + referrerClickTime);
            Logger2.LogD("GoogleInstallReferrerManager", "referrerClickServerTime = " + referrerClickServerTime);
            Logger2.LogD("GoogleInstallReferrerManager", "installBeginServerTime = " + installBeginServerTime);
            Logger2.LogD("GoogleInstallReferrerManager", "instantExperienceLaunched = " + instantExperienceLaunched);
            // Saving comes before reporting so the media source is stored even if building the
            // event fails.
            saveAdsMediaSource(referrerData);
            setUserProperties(referrerData);
            reportInstallReferrer(referrerUrl, referrerClickTime, appInstallTime, referrerClickServerTime, installBeginServerTime, installVersion, instantExperienceLaunched, referrerData);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.LogE("GoogleInstallReferrerManager", "getInstallReferrerInfo exception " + e.getMessage());
        }
    }

    /**
     * Copies known UTM and gclid keys under "google_" names, with the device-id, inline-install
     * and ens keys kept as they are. It then adds the raw URL, timestamps, install version and
     * instant flag and sends the whole map as one "google_install_referrer" event.
     */
    private void reportInstallReferrer(String referrerUrl, long referrerClickTime, long appInstallTime, long referrerClickServerTime, long installBeginServerTime, String installVersion, boolean instantExperienceLaunched, Map<String, String> referrerData) {
        HashMap<String, Object> map = new HashMap<>();
        if (referrerData.containsKey("utm_source")) {
            map.put("google_utm_source", referrerData.get("utm_source"));
        }
        String utmSource = referrerData.get("utm_source");
        // A utm_source with at least three pipe-separated parts is tagged as a campaign. Example:
        // "a|b|c" splits into 3 parts and is tagged; "a|b" splits into 2 and is not.
        if (!TextUtils.isEmpty(utmSource) && utmSource.split("\\|").length >= 3) {
            map.put("utm_source_type", "advanta_ad_campaign");
        }
        if (referrerData.containsKey("utm_medium")) {
            map.put("google_utm_medium", referrerData.get("utm_medium"));
        }
        if (referrerData.containsKey("utm_term")) {
            map.put("google_utm_term", referrerData.get("utm_term"));
        }
        if (referrerData.containsKey("utm_content")) {
            map.put("google_utm_content", referrerData.get("utm_content"));
        }
        if (referrerData.containsKey("utm_campaign")) {
            map.put("google_utm_campaign", referrerData.get("utm_campaign"));
        }
        if (referrerData.containsKey("gclid")) {
            map.put("google_gclid", referrerData.get("gclid"));
        }
        if (referrerData.containsKey("utm_source_package")) {
            map.put("google_utm_source_package", referrerData.get("utm_source_package"));
        }
        if (referrerData.containsKey("utm_source_package_version")) {
            map.put("google_utm_source_package_version", referrerData.get("utm_source_package_version"));
        }
        if (referrerData.containsKey("utm_source_device_id")) {
            // An empty value is stored as "" so the key is always present once it appears in the
            // referrer.
            String deviceId = TextUtils.isEmpty(referrerData.get("utm_source_device_id")) ? "" : referrerData.get("utm_source_device_id");
            map.put("utm_source_device_id", deviceId);
        }
        if (referrerData.containsKey("utm_source_inline_install")) {
            String inlineInstall = TextUtils.isEmpty(referrerData.get("utm_source_inline_install")) ? "" : referrerData.get("utm_source_inline_install");
            map.put("utm_source_inline_install", inlineInstall);
        }
        // Unlike the device-id and inline-install keys, ens is left out entirely when its value is
        // empty.
        if (referrerData.containsKey("ens") && !TextUtils.isEmpty(referrerData.get("ens"))) {
            map.put("ens", referrerData.get("ens"));
        }
        // These fields are added whatever the referrer contained, so the event always carries the
        // raw URL and timing data.
        map.put("google_referrer_url", referrerUrl);
        map.put("google_app_install_time", appInstallTime);
        map.put("google_install_version", installVersion);
        map.put("google_referrer_click_time", referrerClickTime);
        map.put("google_referrer_click_server_time", referrerClickServerTime);
        map.put("google_install_begin_server_time", installBeginServerTime);
        map.put("google_instant_experience_launched", instantExperienceLaunched);
        EventReporter.onNewEvent("google_install_referrer", map, new int[]{1});

    }

    /**
     * Guarded because the client is only built on install versions.
     */
    private void endReferrerConnection() {
        if (referrerClient != null) referrerClient.endConnection();
    }

    /**
     * Only utm_source becomes a user property; the other parameters go only into the event.
     */
    private void setUserProperties(Map<String, String> referrerData) {
        if (referrerData.containsKey("utm_source")) {
            NDStatisticHelper.setUserProperty("google_utm_source", referrerData.get("utm_source"));
        }
    }

    /**
     * Every event is ignored; this provider acts only through initInstallReferrer and
     * getAdsUtmSource.
     */
    @Override
    public void onEvent(Context context, int msgId, HashMap<String, Object> map) {

    }

    /**
     * Saves only when both utm_source and utm_source_package are non-empty and an app context
     * exists. The package itself is not stored: utm_source "net" with any package stores "net|".
     * The field is updated too, so getAdsUtmSource sees the value without reading preferences.
     */
    private void saveAdsMediaSource(Map<String, String> referrerData) {
        String utmSource = referrerData.get("utm_source");
        String utmSourcePackage = referrerData.get("utm_source_package");
        if (!TextUtils.isEmpty(utmSource) && !TextUtils.isEmpty(utmSourcePackage)) {
            if (UserAppHelper.curApp() != null) {
                adsMediaSourceId = utmSource + "|";
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "ADS_MEDIA_SOURCE_ID", adsMediaSourceId);
            }
        }
    }

    /**
     * Returns "" when there is no app context. Otherwise the field is filled from preferences on
     * first use and then reused, so an empty stored value stays cached until saveAdsMediaSource
     * overwrites it.
     */
    @Override
    public String getAdsUtmSource() {
        if (UserAppHelper.curApp() == null) {
            return "";
        }
        if (adsMediaSourceId == null) {
            adsMediaSourceId = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), "ADS_MEDIA_SOURCE_ID", "");
        }
        return adsMediaSourceId;
    }
}
