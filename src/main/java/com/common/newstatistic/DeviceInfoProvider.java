/*
 * Collects the device description and the network type for statistics payloads. The singleton
 * keeps the context of its first caller. getDeviceInfo builds a new map on each call from Build
 * constants, the carrier name and the display metrics. getNetworkType classifies the active
 * network at the time of the call. Both catch exceptions and answer "UNKNOWN" instead of failing.
 */
package com.common.newstatistic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * Device fields of the statistics payloads (_mfr, _brand, _dev_model, _os_ver, _carrier, _scr_width,
 * _scr_height) and the current network type as NDConfig names it ("WIFI", "2G".."5G", "NULL" when
 * offline, "UNKNOWN").
 */
public class DeviceInfoProvider {
    private static volatile DeviceInfoProvider instance;
    private final Context context;

    private DeviceInfoProvider(Context context) {
        // The application context is kept, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is used; the context passed on later calls is ignored.
     */
    public static DeviceInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfoProvider.class) {
                if (instance == null) {
                    instance = new DeviceInfoProvider(context);
                }
            }
        }
        return instance;
    }

    public Map<String, Object> getDeviceInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("_mfr", Build.MANUFACTURER);
        info.put("_brand", Build.BRAND);
        info.put("_dev_model", Build.MODEL);
        info.put("_os_ver", Build.VERSION.RELEASE);
        info.put("_carrier", getCarrier());
        // Width and height are in pixels, as the resources' display metrics report them.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        info.put("_scr_width", metrics.widthPixels);
        info.put("_scr_height", metrics.heightPixels);
        return info;
    }

    private String getCarrier() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            // A null or empty operator name is reported as "UNKNOWN", so the field is never empty.
            return TextUtils.isEmpty(name) ? "UNKNOWN" : name;
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    public String getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, caps comes back null and the result is "NULL", meaning
            // offline.
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) {
                return "NULL";
            }
            // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports reports
            // "WIFI". Ethernet is reported as "WIFI" too.
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return "WIFI";
            }
            // A network with none of these three transports, for example Bluetooth only, gives
            // "UNKNOWN".
            if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "UNKNOWN";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Reading the data network type needs the phone-state permission; without it the
            // SecurityException is caught below and the result is "UNKNOWN". For example HSPAP
            // gives "3G" and IWLAN gives "4G", while types not listed fall to "UNKNOWN".
            switch (tm == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : tm.getDataNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    return "UNKNOWN";
            }
        } catch (Exception e) {
            // no permission to read the phone state
            return "UNKNOWN";
        }
    }
}
