/*
 * Lists the tracking operations used by the statistics code: event and timed-event tracking, super
 * properties, install referrer and push-token updates, network type, and flushing of the general,
 * ADS and APM queues.
 */
package com.common.newstatistic;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

interface StatisticsTracker {
    void enableTracking(boolean enableTracking);

    void timeEvent(String eventName);

    void setNetworkType(NDAnalyticsSDK.NDdataNetworkType type);

    void updateInstallReferrerString(String ref);

    boolean updateFireBaseMessageToken(String token);

    void setDynamicSuperPropertiesTracker(NDAnalyticsSDK.DynamicSuperPropertiesTracker dynamicSuperPropertiesTracker);

    void clearSuperProperties();

    void setSuperProperties(JSONObject superProperties);

    JSONObject getSuperProperties();

    void track(String eventName, JSONObject properties);

    void track(String eventName);

    @Deprecated
    void track(String eventName, JSONObject properties, Date eventTime);

    /**
     * Unlike the deprecated overload above, this one takes the event's time zone explicitly.
     */
    void track(String eventName, JSONObject properties, Date eventTime, TimeZone currentTimeZone);

    void unsetSuperProperty(String superPropertyName);

    void flush();

    void flushAds();

    void flushApm();
}
