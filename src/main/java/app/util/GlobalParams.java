/*
 * Holds one process-wide key/value map plus one launch string, reached through a lazily created
 * single instance. saveGParamMap writes the map's text-like and numeric entries to the GPARAM_DATA
 * preferences, and restoreGParamMap merges them back as strings. A value saved as a number
 * therefore returns as its text. setGlobeIntent(Intent) takes the launch string either from the
 * msg query parameter of a comopen: URI or from an OpenAppInfo extra.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.UserAppHelper;

public class GlobalParams {

    /**
     * In memory the values can be of any type; only those written by saveGParamMap survive a
     * restart, and then only as strings.
     */
    private Map<String, Object> params;
    private String globeIntent = "";

    private GlobalParams() {
        params = new HashMap<>();
    }

    private static GlobalParams instance = null;

    public static GlobalParams getInstance() {
        if (instance == null)
            instance = new GlobalParams();
        return instance;
    }

    /**
     * Clear, restore and save all use this file in private mode (0).
     */
    private static String PREFS_NAME = "GPARAM_DATA";

    public void clearSaveGParamMap(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        settings.edit().clear().apply();
    }

    public Map<String, Object> getUrlParams(String sUrl) {
        int idx = sUrl.indexOf("?");
        String params = sUrl.substring(idx + 1, sUrl.length());
        UserAppHelper.LogD("scheme param:" + params);
        Map<String, Object> param_map = new HashMap<String, Object>();
        String[] ss = params.split("&");
        for (int i = 0; i < ss.length; i++) {
            String[] p = ss[i].split("=");
            if (p.length == 2) {
                param_map.put(p[0], p[1]);
            }

        }
        if (ss.length == 0) {
            String[] p = params.split("=");
            if (p.length == 2) {
                param_map.put(p[0], p[1]);
            }
        }
        return param_map;
    }

    /**
     * Merges stored entries into the current map without clearing it first, so keys with the same
     * name are overwritten. getString expects every stored value to be a string, which holds for
     * entries written by saveGParamMap.
     */
    public void restoreGParamMap(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        Map<String, String> values = new HashMap<String, String>();
        Map<String, ?> storedData = settings.getAll();
        for (String key : storedData.keySet()) {
            values.put(key, settings.getString(key, ""));
        }
        params.putAll(values);
    }

    public void saveGParamMap(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();

        // Entries of other types are skipped. Keys already in the file but missing from the map
        // are kept, because the editor is never cleared.
        for (String key : params.keySet()) {
            Object o = params.get(key);
            if (o instanceof String || o instanceof Character
                    || o instanceof StringBuffer || o instanceof Number) {
                String value = ObjectConverter.ObjectToString(o);


                // A null conversion result is stored as the empty string.
                editor.putString(key, value == null ? "" : value);
            }
        }
        editor.apply();
    }

    public void setGlobeIntent(Intent intent) {
        // Resetting first means a null or unmatched intent clears the value left from an earlier
        // launch.
        globeIntent = "";
        if (intent == null)
            return;
        if ("comopen".equals(intent.getScheme())) {
            try {
                // This local map shadows the params field, so the global map is left untouched.
                Map<String, Object> params = getUrlParams(intent.getDataString());
                if (params.containsKey("msg")) {
                    setGlobeIntent(ObjectConverter.ObjectToString(params.get("msg")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (intent.hasExtra("OpenAppInfo")) {
            setGlobeIntent(intent.getStringExtra("OpenAppInfo"));
        }

    }

    public void setGlobeIntent(String info) {
        globeIntent = info;
    }

    public Map<String, Object> getGParamMap() {
        return params;
    }

    public void setGParamValue(String key, Object value) {
        params.put(key, value);
    }

    public Object getGParamObject(String key) {
        return params.get(key);
    }

    public String getGParamValue(String key) {
        return ObjectConverter.ObjectToString(params.get(key));
    }

    public String getGlobeIntent() {
        return globeIntent;
    }

    public void initGlobalParams() {
        params.clear();

    }

    public void removeGParam(String key) {
        params.remove(key);
    }
}
