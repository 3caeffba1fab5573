package com.common.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.AdsConfig;
import app.util.Logger2;

import com.common.UserAppEnv;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Where the app is published (app constant "AppLocation": 0 China, 1 abroad) and where the device
 * is (SIM or locale country, online location lookup).
 */
public class LocalConfigUtil {

    private static final String TAG = "COM-LocalConfigUtil";

    /**
     * Location server; answers a JSON object with "isoCode" (placeholder host, point it at the
     * local server).
     */
    private static final String LOCATION_URL = "https://location.example:8650/location";

    private static final List<String> EEA_COUNTRIES = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH");

    public interface LocationCallback {
        void onFail(String cause);

        void onSuccess(String location);
    }

    public static boolean isLocalConfigInForeign() {
        return AdsConfig.getAdsContantValueInt("AppLocation", 0) == 1;
    }

    public static boolean isLocalConfigInChina() {
        return AdsConfig.getAdsContantValueInt("AppLocation", 0) == 0;
    }

    /**
     * True when the device's SIM (else locale) country is in the EEA, UK or Switzerland.
     */
    public static boolean isLocalConfigInEEA() {
        return EEA_COUNTRIES.contains(getDeviceCountry());
    }

    private static String getDeviceCountry() {
        String country = "";
        Context ctx = UserAppEnv.appContext;
        if (ctx != null) {
            try {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    country = tm.getSimCountryIso();
                }
            } catch (Exception e) {
                Logger2.LogE(TAG, "sim country: " + e.getMessage());
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    /**
     * Offset of the device time zone from UTC in hours, e.g. 8.0 or -3.5.
     */
    public static float getTimeZoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getOffset(System.currentTimeMillis()) / 3600000f;
    }

    /**
     * Asks the location server on a worker thread; the callback runs on that thread.
     */
    public static void requestLocation(final LocationCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(LOCATION_URL).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        callback.onFail("http " + code);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    callback.onSuccess(out.toString("UTF-8"));
                } catch (Exception e) {
                    callback.onFail(String.valueOf(e.getMessage()));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }, "LocationRequest").start();
    }
}
