package app.util;

import app.AdsConfig;

public class AppConfig {
    /**
     * Passes false as the default for the "useAppCommonInfoPage" flag.
     */
    public static boolean getUseAppCommonInfoPage() {
        return AdsConfig.getAdsContantValueBool("useAppCommonInfoPage", false);

    }
}
