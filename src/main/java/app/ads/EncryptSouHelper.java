/*
 * Keeps two attribution values, a source (user_param4) and a plan (user_param3), parsed from the
 * JSON string UattConfigFacade supplies. The constructor parses any stored string once. init
 * registers a callback only when that string is empty or lacks the source key, and the callback
 * parses a later result only while requestSwitch is on, then notifies the listener. The getters
 * return "" in place of null.
 */
package app.ads;

import android.text.TextUtils;

import app.ellevel.UattConfigCallback;
import app.ellevel.UattConfigFacade;

import org.json.JSONObject;

public class EncryptSouHelper {

    private static final String TAG = "EncryptSouHelper";

    private static final String PLAN_KEY = "user_param3";
    private static final String SOURCE_KEY = "user_param4";

    private static volatile EncryptSouHelper INSTANCE;

    private boolean requestSwitch;
    private String mSou = "";
    private String mPl = "";
    private String mMediaStr;
    private EncryptSouListener encryptSouListener;

    public interface EncryptSouListener {
        void onMediaSuccess();
    }

    private void log(String msg) {
    }

    public static EncryptSouHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (EncryptSouHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EncryptSouHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Runs on the first getInstance, so stored attribution is parsed before init is called.
     */
    private EncryptSouHelper() {
        this.mMediaStr = UattConfigFacade.getUatt();
        if (!TextUtils.isEmpty(mMediaStr)) {
            parseMediaData(mMediaStr);
        }
    }

    /**
     * optString yields "" for a missing key, and malformed JSON is swallowed, leaving the earlier
     * values in place.
     */
    private void parseMediaData(String media) {
        try {
            JSONObject mediaJson = new JSONObject(media);
            mSou = mediaJson.optString(SOURCE_KEY);
            mPl = mediaJson.optString(PLAN_KEY);
        } catch (Exception e) {
        }
    }

    /**
     * The listener is stored before the callback is registered, so a result delivered right after
     * registration can reach it. The check is a plain substring test on the raw stored string.
     */
    public void init(EncryptSouListener encryptSouListener) {
        this.encryptSouListener = encryptSouListener;
        // 如果没有获取到归因数据，需要设置callback，从接口获取
        if (TextUtils.isEmpty(mMediaStr) || !mMediaStr.contains(SOURCE_KEY)) {
            setCallBack();
        }
    }

    /**
     * Also turns facade support on or off; while the switch is false, the callback ignores every
     * result.
     */
    public void setRequestSwitch(boolean requestSwitch) {
        this.requestSwitch = requestSwitch;
        UattConfigFacade.setSupportUatt(requestSwitch);
    }

    private void setCallBack() {
        UattConfigFacade.registerCallback(new UattConfigCallback() {
            @Override
            public void result(String media) {
                if (requestSwitch && !TextUtils.isEmpty(media)) {
                    // Only mSou and mPl are updated; mMediaStr keeps the constructor's value, so a
                    // later init still judges by the original stored string.
                    parseMediaData(media);
                    if (encryptSouListener != null) {
                        encryptSouListener.onMediaSuccess();
                    }
                }
            }
        });
    }

    public String getmPl() {
        if (mPl == null) {
            return "";
        }
        return mPl;
    }

    public String getmSou() {
        if (mSou == null) {
            return "";
        }
        return mSou;
    }
}
