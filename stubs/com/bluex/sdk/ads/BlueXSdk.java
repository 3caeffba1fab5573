// Stand-in for the BlueX (FastApp) SDK entry class: started once with an app key, then loads rewarded videos for a
// code id without any network (results on the main thread; an empty code id or an unstarted SDK fails).
package com.bluex.sdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bluex.sdk.ads.config.BXAdConfig;
import com.bluex.sdk.ads.interfaces.ad.BXRewardAdListener;
import com.bluex.sdk.ads.interfaces.ad.BXTemplateAd;

public class BlueXSdk {
    private static final BlueXSdk INSTANCE = new BlueXSdk();
    private volatile boolean initialized;

    public static BlueXSdk getInstance() {
        return INSTANCE;
    }

    public interface InitCallback {
        void onSuccess();

        void onFail(int code, String message);
    }

    public void init(Context context, String appKey, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appKey)) {
                if (callback != null) callback.onFail(-1, "empty app key");
                return;
            }
            initialized = true;
            if (callback != null) callback.onSuccess();
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void loadRewardVideoAd(Context context, BXAdConfig config, BXRewardAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            String codeId = config == null ? null : config.getCodeId();
            if (!initialized) {
                listener.onLoadFailed(-2, "BlueX SDK is not initialized");
            } else if (TextUtils.isEmpty(codeId == null ? null : codeId.trim())) {
                listener.onLoadFailed(-3, "empty code id");
            } else {
                BXTemplateAd ad = new BXTemplateAd(codeId);
                listener.onLoadSuccess(ad);
                listener.onRenderSuccess(ad);
            }
        });
    }
}
