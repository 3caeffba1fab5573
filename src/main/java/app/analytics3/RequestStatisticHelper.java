/*
 * Turns network request lifecycle notifications into req_statistic_info analytics events through
 * EventReporter, all held in one singleton. Callers report a request by uuid with requestStart,
 * then with requestSuccess or one of the fail paths. The notifyRequest*Fail methods fill in a
 * fixed error type and call requestFail. reportEvent builds the event map and, for the remotecfg
 * bizId only, pairs start and end through a per-uuid sequence number. remotecfg requests also
 * raise separate config_net_status_* events, and canBizIdUpload combines a cached sampling
 * decision with a bizId whitelist from online config.
 */
package app.analytics3;

import android.text.TextUtils;

import app.util.Logger2;

import com.common.common.HostConstants;
import com.common.common.OnlineConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestStatisticHelper {
    /**
     * Comma-joined fallback used when the online config has no whitelist value.
     */
    public static final String defaultBizIds = HostConstants.REMOTECFG.getBizName() + "," + HostConstants.ATTRIBUTION.getBizName();
    public static String logTag = "RequestStatisticHelper";
    private final static RequestStatisticHelper instance = new RequestStatisticHelper();
    /**
     * Static and filled once by getBizIdWhiteList, so a later change to the online config is not
     * seen for the rest of the process.
     */
    private static List<String> bizIdWhiteList = null;
    /**
     * Maps a remotecfg request uuid to the sequence number it got on start. The entry is removed
     * on the matching success or fail.
     */
    private final ConcurrentHashMap<String, Integer> pendingRequestCounts = new ConcurrentHashMap<>();
    private Boolean statisticEnabled = null;
    private AtomicInteger requestSeq = new AtomicInteger();

    private RequestStatisticHelper() {
    }

    private void reportEvent(String host, String bizId, String errorType, String errorMsg, String uuid, String status, int _duration_ms) {
        HashMap hashMap = new HashMap();
        hashMap.put("host", truncate(host));
        hashMap.put("bizid", bizId);
        // Only remotecfg events carry relation_id and count. A start takes the next sequence
        // number and remembers it by uuid. Any other status reads and removes that number, or
        // reports 0 if no start was recorded. For example, a start that got 7 and its later
        // success both report count 7.
        if ("remotecfg".equals(bizId)) {
            hashMap.put("relation_id", uuid);
            if ("start".equals(status)) {
                // Wraps before overflow: at Integer.MAX_VALUE the counter drops to 0, so the next
                // increment yields 1.
                if (requestSeq.get() == Integer.MAX_VALUE) {
                    requestSeq.set(0);
                }
                int seq = requestSeq.incrementAndGet();
                pendingRequestCounts.put(uuid, seq);
                hashMap.put("count", seq);
            } else {
                Integer count = pendingRequestCounts.get(uuid);
                hashMap.put("count", count == null ? 0 : count);
                pendingRequestCounts.remove(uuid);
            }
        }
        hashMap.put("uuid", uuid);
        hashMap.put("request_status", status);
        // Start events carry no duration, and only fail events carry the error fields.
        if (!"start".equals(status)) {
            hashMap.put("_duration_ms", _duration_ms);
        }
        if ("fail".equals(status)) {
            hashMap.put("errortype", errorType);
            hashMap.put("errormsg", truncate(errorMsg));
        }
        EventReporter.onNewEvent("req_statistic_info", hashMap, new int[]{1});
    }

    public boolean canBizIdUpload(String str) {
        boolean filter = isStatisticEnabled();
        if (!filter) return false;

        List<String> bizIdWhiteList = RequestStatisticHelper.getInstance().getBizIdWhiteList();
        // Both conditions must hold. A sampled-out user gets false without the whitelist ever
        // being loaded, and a null bizId is never uploaded.
        boolean uploadWhiteList = str != null && bizIdWhiteList.contains(str);
        return uploadWhiteList;
    }

    public List<String> getBizIdWhiteList() {
        if (bizIdWhiteList == null) {
            String bizIds = OnlineConfig.getOnlineConfigParams("net_status_biz_filter");
            if (TextUtils.isEmpty(bizIds)) {
                bizIds = defaultBizIds;
            }
            Logger2.LogD(logTag, "Current Fetch statisticBizId = " + bizIds);
            if (TextUtils.isEmpty(bizIds)) {
                bizIdWhiteList = new ArrayList<>();
            } else {
                // Splits on commas without trimming, so a config of "a, b" yields " b", which will
                // not match "b".
                String[] bizIdsArr = bizIds.split(",");
                bizIdWhiteList = new ArrayList<>(Arrays.asList(bizIdsArr));
            }
            if (Logger2.isShowLog()) {
                //方便查看bizId是否正确
                StringBuilder sb = new StringBuilder();
                for (String element : bizIdWhiteList) {
                    sb.append(element).append(", ");
                }
                Logger2.LogD(logTag, "Current Fetch bizIdWhiteList = " + sb.toString());
            }
        }
        return bizIdWhiteList;
    }

    public boolean isStatisticEnabled() {
        if (statisticEnabled == null) {
            // Decided once per instance and cached. The user is in the sample when the ratio is at
            // most 20: a ratio of 15 enables statistics and 35 disables them.
            int mRatio = StatisticFilter.getInstance().getUserRatio();
            int statisticRatio = 20;
            Logger2.LogD("statisticRatio," + "mRatio:" + mRatio + "," +
                    "statisticRatio:" + statisticRatio);
            if (mRatio > statisticRatio) {
                statisticEnabled = Boolean.FALSE;
            } else {
                statisticEnabled = Boolean.TRUE;
            }
            if (statisticEnabled) {
                Logger2.LogD(logTag, "statisticFilter = TRUE");
            } else {
                Logger2.LogD(logTag, "statisticFilter = FALSE");
            }
        }
        boolean filter = statisticEnabled;
        return filter;
    }

    public void requestFail(String host, String bizId, String errorType, String errorMsg, String uuid, int testTime) {
        //本次网络请求的host、bizid、errorType、errorMsg都不能为空和“”
        if (checkBaseStatisticType(host, bizId, errorType, errorMsg)) {
            reportEvent(host, bizId, errorType, errorMsg, uuid, "fail", testTime);
        }
        if ("remotecfg".equals(bizId)) {
            HashMap hashMap = new HashMap();
            hashMap.put("att", Boolean.TRUE);
            EventReporter.onNewEvent("config_net_status_fail", hashMap, new int[]{4});
        }
    }

    public void requestStart(String host, String bizId, String uuid) {
        //本次网络请求的host、bizid、uuid都不能为空
        if (checkBaseStatisticType(host, bizId, uuid)) {
            reportEvent(host, bizId, "", "", uuid, "start", 0);
        }
        if ("remotecfg".equals(bizId)) {
            HashMap hashMap = new HashMap();
            hashMap.put("att", Boolean.TRUE);
            EventReporter.onNewEvent("config_net_status_start", hashMap, new int[]{4});
        }
    }

    public void requestSuccess(String host, String bizId, String uuid, int testTime) {
        //本次网络请求的host、bizid、uuid都不能为空和“”
        if (checkBaseStatisticType(host, bizId, uuid)) {
            reportEvent(host, bizId, "", "", uuid, "success", testTime);
        }
        if ("remotecfg".equals(bizId)) {
            HashMap hashMap = new HashMap();
            hashMap.put("att", Boolean.TRUE);
            EventReporter.onNewEvent("config_net_status_success", hashMap, new int[]{4});
        }
    }

    public static RequestStatisticHelper getInstance() {
        return instance;
    }

    private String truncate(String msg) {
        if (msg == null) return null;
        // Keeps at most the first 200 characters; shorter strings come back whole.
        return msg.substring(0, Math.min(msg.length(), 200));
    }

    public void notifyRequestCodeFail(String host, String bizId, String errorType, String errorMsg, String uuid, int testTime) {
        // The raw code gets a prefix, so an errorType of "404" becomes "status_code_404".
        requestFail(host, bizId, "status_code_" + errorType, errorMsg, uuid, testTime);
    }

    public void notifyRequestNormalFail(String host, String bizId, String errorMsg, String uuid, int testTime) {
        requestFail(host, bizId, "default", errorMsg, uuid, testTime);
    }

    public void notifyRequestTimeoutFail(String host, String bizId, String uuid, int testTime) {
        requestFail(host, bizId, "timeout", "request timeout", uuid, testTime);
    }

    public void sendRequestEventToServerByMap(HashMap<String, Object> param) {
        // Sends the caller's map unchanged, skipping the validation, truncation and count pairing
        // that reportEvent applies.
        EventReporter.onNewEvent("req_statistic_info", param, new int[]{1});
    }

    /**
     * True only when all four strings are non-null and non-empty.
     */
    private boolean checkBaseStatisticType(String host, String bizId, String errorType, String errorMsg) {
        if (host != null && bizId != null && errorType != null && errorMsg != null) {
            if (!host.equals("") && !bizId.equals("") && !errorType.equals("") && !errorMsg.equals
                    ("")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same rule as the four-argument overload, applied to host, bizId and uuid.
     */
    private boolean checkBaseStatisticType(String host, String bizId, String uuid) {
        if (host != null && bizId != null && uuid != null) {
            if (!host.equals("") && !bizId.equals("") && !uuid.equals("")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
