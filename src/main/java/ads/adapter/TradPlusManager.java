package ads.adapter;

import android.content.Context;

import android.text.TextUtils;

import app.ads.AdsHelper;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusSdk;

import com.ads.adapters.BaseInitManager;

/** Starts the TradPlus SDK once with the app id (FIRSTID); the TradPlus adapters and the MAX custom network wait on it. */
public class TradPlusManager extends BaseInitManager {
    public static volatile TradPlusManager instance;

    private TradPlusManager() {
        TAG = "TradPlusManager ";
    }

    public static TradPlusManager getInstance() {
        if (instance == null) {
            synchronized (TradPlusManager.class) {
                if (instance == null) {
                    instance = new TradPlusManager();
                }
            }
        }
        return instance;
    }

    /** The placement id of the ad source that filled (the child placement), else the TradPlus placement. */
    public String getTpPlacementId(TPAdInfo tpAdInfo, int adzType) {
        if (tpAdInfo == null) {
            return "";
        }
        return TextUtils.isEmpty(tpAdInfo.adSourceId) ? tpAdInfo.tpAdUnitId : tpAdInfo.adSourceId;
    }

    @Override
    public void initPlatforSDK(Context context) {
        if (isExecuteStableGDPR(context)) {
            // 0 = the user allows data collection, 1 = not.
            TradPlusSdk.setGDPRDataCollection(context, AdsHelper.getInstance().isAllowPersonalAds(context) ? 0 : 1);
        }
        TradPlusSdk.setTradPlusInitListener(new TradPlusSdk.TradPlusInitListener() {
            @Override
            public void onInitSuccess() {
                OnInitSuccess("");
            }
        });
        if (context == null || TextUtils.isEmpty(FIRSTID)) {
            OnInitFaile("empty app id");
            return;
        }
        TradPlusSdk.initSdk(context, FIRSTID);
    }
}
