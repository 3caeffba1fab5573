package app.adsconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Keeps the last ad config the server sent (prefs file AD_CONFIG_NEW_SP_FILE_NAME) and reads its
 * body: plain JSON as it stands, else the Base64 form of the request encoding (util EasyEncrypt).
 */
public class NetConfigManager {
    private static final NetConfigManager INSTANCE = new NetConfigManager();
    private static final String SP_FILE = "AD_CONFIG_NEW_SP_FILE_NAME";
    private static final String KEY_CONFIG = "key_net_config";

    public static NetConfigManager getInstance() {
        return INSTANCE;
    }

    public String getDecryptConfig(String data) {
        if (TextUtils.isEmpty(data) || data.contains("appId")) {
            return data;
        }
        try {
            return new String(Base64.decode(data.trim(), Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return data;
        }
    }

    /** Stores the config; true when it differs from the stored one. */
    public boolean modifyNetConfig(Context ctx, String data) {
        if (ctx == null || data == null) return false;
        SharedPreferences sp = ctx.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        if (TextUtils.equals(sp.getString(KEY_CONFIG, null), data)) {
            return false;
        }
        sp.edit().putString(KEY_CONFIG, data).apply();
        return true;
    }

    /** The stored config, decoded; "" when there is none. */
    public String getLocalConfig(Context ctx) {
        if (ctx == null) return "";
        String data = ctx.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_CONFIG, "");
        return getDecryptConfig(data);
    }
}
