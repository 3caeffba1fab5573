/*
 * Turns ad impression revenue from several ad networks into one analytics event plus revenue
 * reports sent onward to other reporters. Every public report method follows the same path. It
 * replaces the bean's adzCode with the code that AdsShowTracker (or, for max, jhAdzCode) names as
 * currently showing, and keeps the old code as special_adzcode. It then logs the revenue, builds
 * the shared property map in getProperties and works out a precision number. Finally it sends the
 * event through EventReporter and the revenue through ReportPurchaseManager and AdsHelper. The
 * admob, max and in-house paths take a flag: when it is false, the event carries revenue 0 with
 * the raw value under outlier, and nothing is reported onward. The bean passed in is changed in
 * place, because its adzCode is overwritten.
 */
package app.ads;

import android.text.TextUtils;

import app.bridge.ReportPurchaseManager;

import com.common.common.utils.DevicesUtils;

import purchase.PurchaseLogger;
import purchase.PurchaseReporter;
import manager.AdConfigManager;
import manager.AdEventReporter;
import adsmanager.AdsShowTracker;
import purchaserules.PurchaseRule;
import app.analytics3.EventReporter;
import app.analytics3.StatisticFilter;

import java.util.HashMap;

public class AdRevenueReporter {
    /**
     * Every onNewEvent call in this class uses this event name, and the KEY_ constants below are
     * property names inside its map.
     */
    private static String EVENT_ID = "ads_revenue";
    private static String KEY_REVENUT = "revenue";
    private static String KEY_PLATID = "platId";
    private static String KEY_ADZCODE = "adzCode";
    private static String KEY_CLASSNAME = "ad_class_name";
    private static String KEY_IS_INVALID_REVENUE = "is_invalid_revenue";
    private static String KEY_PRECISION = "precision_type";
    private static String KEY_OUTLIER = "outlier";
    private static String KEY_SPECIAL_ADZCODE = "special_adzcode";
    private static String KEY_SPECIAL_VALUE = "special_value";
    private static String KEY_SETID = "setId";
    private static String KEY_FLOWGROUPID = "flowGroupId";
    private static String KEY_ROTAID = "rotaId";
    private static String KEY_CREATIVEID = "creative_id";
    private static String KEY_CREATIVEID_THIRD = "creative_id_third";
    private static final String KEY_CREATIVEID_SDK = "creative_id_sdk";
    private static final String KEY_SHOW_TYPE = "show_type";
    private static final String KEY_MEDIA_VALUME = "media_volume";
    private static final String KEY_RINGER_MODE = "ringer_mode";
    private static final String KEY_SECOND_PRICE_MAX = "second_price_max";
    private static final String KEY_SECOND_PRICE_BACKUP = "second_price_backup";

    /**
     * The network's precision strings, which the switches in the pangle, max and tradplus paths
     * map to 3 exact, 2 publisher_defined, 1 estimated and 0 undefined.
     */
    private static final String TYPE_ESTIMATED = "estimated";
    private static final String TYPE_EXACT = "exact";
    private static final String TYPE_DEFINED = "publisher_defined";
    private static final String TYPE_UNDEFINED = "undefined";

    /**
     * Marked volatile so the double-checked creation in getInstance hands other threads a fully
     * built object; the synchronized block runs only while instance is still null.
     */
    public static volatile AdRevenueReporter instance;

    public static AdRevenueReporter getInstance() {
        if (instance == null) {
            synchronized (AdRevenueReporter.class) {
                if (instance == null) {
                    instance = new AdRevenueReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the simple class name as the last dot-separated segment, so "a.b.AdmobAdapter" becomes
     * "AdmobAdapter". className must be non-null or split throws. The event is always sent; only
     * the onward revenue reports depend on the returned decision.
     */
    public boolean canReportAdmobPurchase(AdRevenueBean adsRevenueBean, HashMap<String, PurchaseRule> rules) {
        String[] classArr = adsRevenueBean.className.split("\\.");
        String clazName = classArr[classArr.length - 1];
        boolean canReport = true;
        // An empty rule map means no filtering, so the revenue is reported as is; otherwise
        // AdsSceneManager judges the revenue against the rules for the platform resolved from the
        // short class name.
        if (!rules.isEmpty()) {
            canReport = AdsSceneManager.canReportPurchase(adsRevenueBean.revenut, AdsSceneManager.getAdzPlatByName(clazName), rules);
        }
        reportAdmobPurchase(adsRevenueBean, canReport, clazName);

        return canReport;
    }

    private void reportAdmobPurchase(AdRevenueBean adsRevenueBean, boolean report, String clazName) {
        String oldAdsCode = adsRevenueBean.adzCode;
        // The replacement must happen before getProperties, which reads adzCode, so the adzCode
        // key and all onward reports use the current showing code while the incoming code survives
        // only under special_adzcode.
        adsRevenueBean.adzCode = AdsShowTracker.getInstance().getCurrentShowAdsCode(oldAdsCode);
        PurchaseLogger.getInstance().logEvent(adsRevenueBean.revenut);
        double revenut = adsRevenueBean.revenut;
        HashMap<String, Object> param = getProperties(adsRevenueBean, adsRevenueBean.precisionType);
        // Overwrites the full className that getProperties already put with the short name, so
        // this event carries "AdmobAdapter" rather than the dotted path.
        param.put(KEY_CLASSNAME, clazName);
        param.put(KEY_SPECIAL_ADZCODE, oldAdsCode);
        // special_value is added only when the tracker changed the code; TextUtils.equals counts
        // two nulls as equal, so a null code left null adds nothing.
        if (!TextUtils.equals(adsRevenueBean.adzCode, oldAdsCode)) {
            param.put(KEY_SPECIAL_VALUE, AdConfigManager.getInstance().getAdzCodeBestPrice(adsRevenueBean.adzCode));
        }
        // When report is false, the revenue is kept from ReportPurchaseManager, AdsHelper and
        // PurchaseReporter, but the event still goes out so the rejected amount stays visible.
        if (report) {
            param.put(KEY_REVENUT, revenut);
            // The double revenue is narrowed to float here only; the event map and the game and
            // purchase reporters receive the full double.
            ReportPurchaseManager.getInstance().reportAdsRevenue((float) revenut, adsRevenueBean.platId, adsRevenueBean.adzCode, adsRevenueBean.className,adsRevenueBean.precisionType);
            AdsHelper.getInstance().reportAdsRevenueToGame(adsRevenueBean.adzCode, revenut);
            PurchaseReporter.getInstance().reportAdmobPurchase(revenut, adsRevenueBean.adzCode);
        } else {
            // 异常值
            param.put(KEY_REVENUT, 0);
            param.put(KEY_OUTLIER, revenut);
        }
        printAdsRevenue(adsRevenueBean, "admob");
        EventReporter.onNewEvent(EVENT_ID, param, new int[]{1});
    }

    /**
     * This in-house path differs from admob in four ways. It uses the bean's int precisionType as
     * given, adds rate and a fixed "USD" currency, passes an empty class name onward and makes no
     * PurchaseReporter call. canReport works as the admob flag does.
     */
    public void reportAdvAppPurchaseIfCan(AdRevenueBean adsRevenueBean, boolean canReport) {
        String oldAdsCode = adsRevenueBean.adzCode;
        adsRevenueBean.adzCode = AdsShowTracker.getInstance().getCurrentShowAdsCode(oldAdsCode);
        PurchaseLogger.getInstance().logEvent(adsRevenueBean.revenut);
        int precisionType = adsRevenueBean.precisionType;
        HashMap<String, Object> param = getProperties(adsRevenueBean, precisionType);
        param.put("rate", adsRevenueBean.rate);
        param.put("currency", "USD");
        param.put(KEY_SPECIAL_ADZCODE, oldAdsCode);
        if (!TextUtils.equals(adsRevenueBean.adzCode, oldAdsCode)) {
            param.put(KEY_SPECIAL_VALUE, AdConfigManager.getInstance().getAdzCodeBestPrice(adsRevenueBean.adzCode));
        }
        if (canReport) {
            param.put(KEY_REVENUT, adsRevenueBean.revenut);
            // An empty string stands in for className here, unlike the other network paths, which
            // pass the bean's class name.
            ReportPurchaseManager.getInstance().reportAdsRevenue((float) adsRevenueBean.revenut, adsRevenueBean.platId, adsRevenueBean.adzCode, "",precisionType);
            AdsHelper.getInstance().reportAdsRevenueToGame(adsRevenueBean.adzCode, adsRevenueBean.revenut);
        } else {
            // 异常值
            param.put(KEY_REVENUT, 0);
            param.put(KEY_OUTLIER, adsRevenueBean.revenut);
        }
        printAdsRevenue(adsRevenueBean, "inHouse");
        EventReporter.onNewEvent(EVENT_ID, param, new int[]{1});
    }

    private void log(String content) {
    }

    private void printAdsRevenue(AdRevenueBean adsRevenueBean, String platformStr) {
    }

    private HashMap<String, Object> getProperties(AdRevenueBean adsRevenueBean, int precisionType) {
        // A raw HashMap with room for 32 entries. Each report method gets its own fresh map, so
        // the extra keys it adds never leak into another event.
        HashMap<String, Object> param = new HashMap(32);
        param.put(KEY_PLATID, adsRevenueBean.platId);
        param.put(KEY_ADZCODE, adsRevenueBean.adzCode);
        param.put(KEY_CLASSNAME, adsRevenueBean.className);
        param.put(KEY_PRECISION, precisionType);
        param.put(KEY_IS_INVALID_REVENUE, adsRevenueBean.isInvalidRevenue);
        param.put(KEY_SETID, adsRevenueBean.setId);
        param.put(KEY_FLOWGROUPID, adsRevenueBean.flowGroupId);
        param.put(KEY_ROTAID, adsRevenueBean.rotaId);
        // Reads the nested bean's private fields directly, which Java allows because the bean is a
        // nested class of this one.
        param.put(KEY_SECOND_PRICE_MAX, adsRevenueBean.second_price_max);
        param.put(KEY_SECOND_PRICE_BACKUP, adsRevenueBean.second_price_backup);
        // Ringer mode and media volume are read from the device at the moment of each report, not
        // when the ad was shown.
        param.put(KEY_RINGER_MODE, DevicesUtils.getRingerMode());
        param.put(KEY_MEDIA_VALUME, DevicesUtils.getMediaVolume());
        // putAll runs after the fixed keys, so any key of the same name in the game value map
        // replaces the value set above.
        param.putAll(AdEventReporter.getInstance().getGameValueParam(adsRevenueBean.adzCode));
        String videoName = StatisticFilter.getInstance().getVideoName();
        // video_name is added only when a name is set and the ad code is a video promotion
        // position; otherwise the key is absent.
        if (!TextUtils.isEmpty(videoName) && AdsCommonUtil.isVideoPromotionPosition(adsRevenueBean.adzCode)) {
            param.put("video_name", videoName);
        }
        addCreativeId(adsRevenueBean, param);
        return param;
    }

    /**
     * 上报 广告creativeId
     */
    private void addCreativeId(AdRevenueBean adsRevenueBean, HashMap<String, Object> param) {
        // The three creative id keys are put on every event; a network that supplied no id leaves
        // the bean's default empty string, because the setters ignore empty input.
        param.put(KEY_CREATIVEID, adsRevenueBean.creativeId);
        param.put(KEY_CREATIVEID_THIRD, adsRevenueBean.creativeIdPrimary);
        param.put(KEY_CREATIVEID_SDK, adsRevenueBean.creativeIdSdk);
    }

    /**
     * irs always reports; there is no outlier branch. Precision is 3 for "BID" and 2 for any other
     * string. The event is sent before the onward revenue reports, the reverse of the admob order.
     */
    public void reportIrsAppPurchase(AdRevenueBean adsRevenueBean) {
        String oldAdsCode = adsRevenueBean.adzCode;
        adsRevenueBean.adzCode = AdsShowTracker.getInstance().getCurrentShowAdsCode(oldAdsCode);
        PurchaseLogger.getInstance().logEvent(adsRevenueBean.revenut);
        double revenut = adsRevenueBean.revenut;
        int precisionType = 2;
        String precisionTypeStr = adsRevenueBean.precisionTypeStr;
        // A switch on a String throws NullPointerException when the value is null, so
        // precisionTypeStr must be set before this call; the same holds for the pangle, max and
        // tradplus paths.
        switch (precisionTypeStr) {
            case "BID":
                precisionType = 3;
                break;
        }
        HashMap<String, Object> param = getProperties(adsRevenueBean, precisionType);
        param.put(KEY_REVENUT, revenut);
        param.put(KEY_SPECIAL_ADZCODE, oldAdsCode);
        if (!TextUtils.equals(adsRevenueBean.adzCode, oldAdsCode)) {
            param.put(KEY_SPECIAL_VALUE, AdConfigManager.getInstance().getAdzCodeBestPrice(adsRevenueBean.adzCode));
        }
        printAdsRevenue(adsRevenueBean, "irs");
        EventReporter.onNewEvent(EVENT_ID, param, new int[]{1});
        ReportPurchaseManager.getInstance().reportAdsRevenue((float) revenut, adsRevenueBean.platId, adsRevenueBean.adzCode, adsRevenueBean.className, precisionType);
        AdsHelper.getInstance().reportAdsRevenueToGame(adsRevenueBean.adzCode, revenut);
    }

    /**
     * pangle always reports. For example, "estimated" maps to 1, while a string outside the four
     * constants leaves precision at 0, the same as "undefined".
     */
    public void reportPangleAppPurchase(AdRevenueBean adsRevenueBean) {
        String oldAdsCode = adsRevenueBean.adzCode;
        adsRevenueBean.adzCode = AdsShowTracker.getInstance().getCurrentShowAdsCode(oldAdsCode);
        PurchaseLogger.getInstance().logEvent(adsRevenueBean.revenut);
        double revenut = adsRevenueBean.revenut;
        int precisionType = 0;
        String precisionTypeStr = adsRevenueBean.precisionTypeStr;
        switch (precisionTypeStr) {
            case TYPE_EXACT:
                precisionType = 3;
                break;
            case TYPE_DEFINED:
                precisionType = 2;
                break;
            case TYPE_ESTIMATED:
                precisionType = 1;
                break;
            case TYPE_UNDEFINED:
                precisionType = 0;
                break;
        }
        HashMap<String, Object> param = getProperties(adsRevenueBean, precisionType);
        param.put(KEY_REVENUT, revenut);
        param.put(KEY_SPECIAL_ADZCODE, oldAdsCode);
        if (!TextUtils.equals(adsRevenueBean.adzCode, oldAdsCode)) {
            param.put(KEY_SPECIAL_VALUE, AdConfigManager.getInstance().getAdzCodeBestPrice(adsRevenueBean.adzCode));
        }
        printAdsRevenue(adsRevenueBean, "pangle");
        EventReporter.onNewEvent(EVENT_ID, param, new int[]{1});
        ReportPurchaseManager.getInstance().reportAdsRevenue((float) revenut, adsRevenueBean.platId, adsRevenueBean.adzCode, adsRevenueBean.className, precisionType);
        AdsHelper.getInstance().reportAdsRevenueToGame(adsRevenueBean.adzCode, revenut);
    }


    public void reportMaxAppPurchase(AdRevenueBean adsRevenueBean, boolean report) {
        String oldAdsCode = adsRevenueBean.adzCode;
        // A non-empty jhAdzCode wins over the tracker. With jhAdzCode null or "", the tracker
        // resolves the code from the incoming adzCode, as in the other paths.
        adsRevenueBean.adzCode = TextUtils.isEmpty(adsRevenueBean.jhAdzCode) ?
                AdsShowTracker.getInstance().getCurrentShowAdsCode(oldAdsCode) : adsRevenueBean.jhAdzCode;
        PurchaseLogger.getInstance().logEvent(adsRevenueBean.revenut);
        double revenut = adsRevenueBean.revenut;
        int precisionType = 0;
        String precisionTypeStr = adsRevenueBean.precisionTypeStr;
        switch (precisionTypeStr) {
            case TYPE_EXACT:
                precisionType = 3;
                break;
            case TYPE_DEFINED:
                precisionType = 2;
                break;
            case TYPE_ESTIMATED:
                precisionType = 1;
                break;
            case TYPE_UNDEFINED:
                precisionType = 0;
                break;
        }
        HashMap<String, Object> param = getProperties(adsRevenueBean, precisionType);
        // show_type is sent only on this path and is -1 unless setShowType was called.
        param.put(KEY_SHOW_TYPE, adsRevenueBean.showType);
        param.put(KEY_SPECIAL_ADZCODE, oldAdsCode);
        if (!TextUtils.equals(adsRevenueBean.adzCode, oldAdsCode)) {
            param.put(KEY_SPECIAL_VALUE, AdConfigManager.getInstance().getAdzCodeBestPrice(adsRevenueBean.adzCode));
        }
        if (report) {
            param.put(KEY_REVENUT, revenut);
            ReportPurchaseManager.getInstance().reportAdsRevenue((float) revenut, adsRevenueBean.platId, adsRevenueBean.adzCode, adsRevenueBean.className, precisionType);
            AdsHelper.getInstance().reportAdsRevenueToGame(adsRevenueBean.adzCode, revenut);
            // This is the only path that calls reportMaxPurchase, and it runs only when report is
            // true.
            PurchaseReporter.getInstance().reportMaxPurchase(revenut, adsRevenueBean.adzCode);
        } else {
            // 异常值
            param.put(KEY_REVENUT, 0);
            param.put(KEY_OUTLIER, revenut);
        }
        printAdsRevenue(adsRevenueBean, "max");
        EventReporter.onNewEvent(EVENT_ID, param, new int[]{1});
    }

    /**
     * tradplus uses the same string-to-precision mapping as pangle and always reports, sending the
     * event before the revenue.
     */
    public void reportTradplusAppPurchase(AdRevenueBean adsRevenueBean) {
        String oldAdsCode = adsRevenueBean.adzCode;
        adsRevenueBean.adzCode = AdsShowTracker.getInstance().getCurrentShowAdsCode(oldAdsCode);
        PurchaseLogger.getInstance().logEvent(adsRevenueBean.revenut);
        double revenut = adsRevenueBean.revenut;
        int precisionType = 0;
        String precisionTypeStr = adsRevenueBean.precisionTypeStr;
        switch (precisionTypeStr) {
            case TYPE_EXACT:
                precisionType = 3;
                break;
            case TYPE_DEFINED:
                precisionType = 2;
                break;
            case TYPE_ESTIMATED:
                precisionType = 1;
                break;
            case TYPE_UNDEFINED:
                precisionType = 0;
                break;
        }
        HashMap<String, Object> param = getProperties(adsRevenueBean, precisionType);
        param.put(KEY_REVENUT, revenut);
        param.put(KEY_SPECIAL_ADZCODE, oldAdsCode);
        if (!TextUtils.equals(adsRevenueBean.adzCode, oldAdsCode)) {
            param.put(KEY_SPECIAL_VALUE, AdConfigManager.getInstance().getAdzCodeBestPrice(adsRevenueBean.adzCode));
        }
        printAdsRevenue(adsRevenueBean, "tradplus");
        EventReporter.onNewEvent(EVENT_ID, param, new int[]{1});
        ReportPurchaseManager.getInstance().reportAdsRevenue((float) revenut, adsRevenueBean.platId, adsRevenueBean.adzCode, adsRevenueBean.className, precisionType);
        AdsHelper.getInstance().reportAdsRevenueToGame(adsRevenueBean.adzCode, revenut);
    }

    /**
     * A mutable carrier for one impression's revenue. The constructor takes the four values every
     * path needs, and optional data comes through setters before the bean is passed to a report
     * method. The report methods overwrite adzCode, so a bean reused after a report holds the
     * replaced code.
     */
    public static class AdRevenueBean {
        public double revenut;
        public int platId;
        public String adzCode;
        public String jhAdzCode;
        public String className;
        public boolean isInvalidRevenue = false;
        public int precisionType;
        public int setId = 0;
        public int flowGroupId = 0;
        public int rotaId = 0;
        public double rate;
        public String creativeId = "";
        public String creativeIdPrimary = "";
        public String creativeIdSdk = "";
        public String precisionTypeStr;
        public int showType = -1;
        /**
         * Private with setters only; getProperties in the outer class reads them, and both default
         * to 0 when never set.
         */
        private double second_price_max = 0;
        private double second_price_backup = 0;

        public AdRevenueBean(double revenut, int platId, String adzCode, String className) {
            this.revenut = revenut;
            this.platId = platId;
            this.adzCode = adzCode;
            this.className = className;
        }

        /**
         * Null or empty input is ignored, so an earlier id or the "" default stays, and a
         * non-empty id cannot be cleared through this setter.
         */
        public void setCreativeId(String creativeId) {
            if (TextUtils.isEmpty(creativeId)) {
                return;
            }
            this.creativeId = creativeId;
        }

        public void setCreativeIdPrimary(String creativeIdPrimary) {
            if (TextUtils.isEmpty(creativeIdPrimary)) {
                return;
            }
            this.creativeIdPrimary = creativeIdPrimary;
        }

        public void setCreativeIdSdk(String creativeIdSdk) {
            if (TextUtils.isEmpty(creativeIdSdk)) {
                return;
            }
            this.creativeIdSdk = creativeIdSdk;
        }

        /**
         * Sets the three values together; each stays 0 when this is never called.
         */
        public void setRotaMessage(int setId, int flowGroupId, int rotaId) {
            this.setId = setId;
            this.flowGroupId = flowGroupId;
            this.rotaId = rotaId;
        }

        public boolean isInvalidRevenue() {
            return isInvalidRevenue;
        }

        public void setInvalidRevenue(boolean invalidRevenue) {
            isInvalidRevenue = invalidRevenue;
        }

        public void setJhAdzCode(String jhAdzCode) {
            this.jhAdzCode = jhAdzCode;
        }

        public void setPrecisionType(int precisionType) {
            this.precisionType = precisionType;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public void setPrecisionTypeStr(String precisionTypeStr) {
            this.precisionTypeStr = precisionTypeStr;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public void setSecond_price_max(double second_price_max) {
            this.second_price_max = second_price_max;
        }

        public void setSecond_price_backup(double second_price_backup) {
            this.second_price_backup = second_price_backup;
        }

        @Override
        public String toString() {
            // Includes only a subset of the fields; the creative ids, rate, precision string and
            // second prices are left out.
            return "AdsRevenueBean{" +
                    "adzCode='" + adzCode + '\'' +
                    ", className='" + className + '\'' +
                    ", isInvalidRevenue=" + isInvalidRevenue +
                    ", precisionType=" + precisionType +
                    ", platId=" + platId +
                    ", revenut=" + revenut +
                    '}';
        }
    }
}
