package adapter;

import android.content.Context;

import android.text.TextUtils;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.OpenWrapSDK;

import com.ads.adapters.BaseInitManager;

/** Starts the PubMatic OpenWrap SDK once with the publisher id (FIRSTID of "pubId,profileId,adUnitId"); the PubMatic adapters wait on it. */
public class SdkInitManager extends BaseInitManager {
    public static volatile SdkInitManager instance;

    private SdkInitManager() {
        TAG = "SdkInitManager ";
    }

    public static SdkInitManager getInstance() {
        if (instance == null) {
            synchronized (SdkInitManager.class) {
                if (instance == null) {
                    instance = new SdkInitManager();
                }
            }
        }
        return instance;
    }

    /** True for a non-empty string of digits (a PubMatic profile id). */
    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    @Override
    public void initPlatforSDK(Context context) {
        OpenWrapSDK.initialize(context, FIRSTID, new OpenWrapSDK.InitListener() {
            @Override
            public void onSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onFailure(POBError error) {
                OnInitFaile(error == null ? "" : error.getErrorCode() + " " + error.getErrorMessage());
            }
        });
    }
}
