package app.util;

import app.AdsConfig;

import com.common.common.AppType;

public class AppConfig {
    /**
     * Type of the running app; com.common.game.GameApp sets C_GAME_APP before UserApp.onCreate.
     */
    public static AppType appType = AppType.APP;

    /**
     * Set by UserApp.attachBaseContext from !IS_PRO_MODE and read by UserAppHelper.isDebugVersion.
     */
    public static boolean debugMode = false;

    /**
     * Passes false as the default for the "useAppCommonInfoPage" flag.
     */
    public static boolean getUseAppCommonInfoPage() {
        return AdsConfig.getAdsContantValueBool("useAppCommonInfoPage", false);

    }
}
