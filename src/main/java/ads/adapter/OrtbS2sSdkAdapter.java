/*
 * Returns plat id 872 from getPLAT_IDS; initAdsSdk does nothing and isFastApp always returns true.
 */
package ads.adapter;

import android.app.Application;

public class OrtbS2sSdkAdapter extends AdsSdkAdapterBase {

    public static final int[] PLAT_IDS={872};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String param) {

    }

    @Override
    public boolean isFastApp() {
        return true;
    }
}
