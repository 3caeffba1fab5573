// Stand-in for the TradPlus SDK's TradPlusSdk entry point, with no network: initSdk needs an app id; the
// privacy values are kept. The stand-in mediates no networks: it fills from its own source ("TradPlus Stand-in",
// network id "0") at the eCPM set with setStandInEcpm (USD, "0" by default).
package com.tradplus.ads.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tradplus.ads.base.bean.TPAdInfo;

public class TradPlusSdk {
    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    private static volatile boolean init;
    private static volatile String appId;
    private static volatile int gdprDataCollection = -1;
    private static volatile boolean ccpaDoNotSell;
    private static volatile String standInEcpm = "0";

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    private static volatile TradPlusInitListener initListener;

    public static void initSdk(Context context, final String id) {
        if (context == null || TextUtils.isEmpty(id == null ? null : id.trim())) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                appId = id;
                init = true;
                TradPlusInitListener l = initListener;
                if (l != null) l.onInitSuccess();
            }
        });
    }

    public static boolean getIsInit() {
        return init;
    }

    public static String getAppId() {
        return appId;
    }

    /** 0 = the user allows data collection, 1 = not. */
    public static void setGDPRDataCollection(Context context, int level) {
        gdprDataCollection = level;
    }

    public static int getGDPRDataCollection(Context context) {
        return gdprDataCollection;
    }

    public static void setCCPADoNotSell(Context context, boolean doNotSell) {
        ccpaDoNotSell = doNotSell;
    }

    public static boolean isCCPADoNotSell(Context context) {
        return ccpaDoNotSell;
    }

    /** Stand-in only: the eCPM (USD) the stand-in fills at. */
    public static void setStandInEcpm(String ecpm) {
        standInEcpm = ecpm;
    }

    /** Part of the stand-in: the fill info of a placement. */
    public static TPAdInfo fill(String placementId) {
        TPAdInfo info = new TPAdInfo();
        info.tpAdUnitId = placementId;
        info.adNetworkId = "0";
        info.adSourceName = "TradPlus Stand-in";
        info.adSourceId = placementId;
        info.ecpm = standInEcpm;
        info.ecpmPrecision = "exact";
        info.isBiddingNetwork = false;
        return info;
    }
}
