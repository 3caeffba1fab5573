package app.util;

import app.AdsConfig;

import com.common.common.AppType;
import com.common.common.Channel;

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
     * Umeng channels of paid markets (matched with contains); none besides the Huawei and Samsung
     * markets, which ChannelUtil checks on its own.
     */
    public static final String[] notFreeMarketChannels = {};

    /**
     * Umeng channels of the Huawei market (matched exactly).
     */
    public static final String[] huaWeiMarketChannels = {Channel.HUAWEI.getChannel()};

    /**
     * Store app packages; index 7 is Google Play, the one market links are opened in.
     */
    public static class Packages {
        public static final String[] packageNames = {
                "com.xiaomi.market", "com.huawei.appmarket", "com.oppo.market", "com.bbk.appstore",
                "com.tencent.android.qqdownloader", "com.qihoo.appstore", "com.baidu.appsearch",
                "com.android.vending"};
    }

    /**
     * Passes false as the default for the "useAppCommonInfoPage" flag.
     */
    public static boolean getUseAppCommonInfoPage() {
        return AdsConfig.getAdsContantValueBool("useAppCommonInfoPage", false);

    }
}
