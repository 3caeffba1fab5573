package ads.adapter;

import android.app.Application;

import config.AdzConfig2;

/**
 * Base of the per-network SDK starters. AdsManager builds each one whose PLAT_IDS name a platform
 * of the ad config and starts it once with that platform's ids.
 */
public abstract class AdsSdkAdapterBase {
    public abstract int[] getPLAT_IDS();

    public abstract void initAdsSdk(Application application, String ids);

    public void updatePrivacyStates() {
    }

    public boolean isFastApp() {
        return false;
    }

    public boolean splashInitAdvance() {
        return false;
    }

    public void addUnitId(int platId, String unitId, AdzConfig2 adzConfig) {
    }
}
