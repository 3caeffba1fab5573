// Stand-in for the Yandex provider module (provider.YandexProvider), which is not part of this build: it can't start
// Yandex, so initYandexProvider throws and YandexInitManager starts Yandex Mobile Ads itself (MobileAds.initialize).
package provider;

import android.content.Context;

public class YandexProvider {
    private static final YandexProvider INSTANCE = new YandexProvider();

    public static YandexProvider getInstance() {
        return INSTANCE;
    }

    public void initYandexProvider(Context context) throws Exception {
        throw new Exception("Yandex provider module is not in this build");
    }
}
