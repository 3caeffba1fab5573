/*
 * Passes two announcement events, the first-scene load and a configuration change, to the
 * registered AnnouncementProvider, looking it up on each call; both events are dropped when no
 * provider is registered.
 */
package app.bridge;

import android.content.Context;

import com.common.route.announcement.AnnouncementProvider;

import registry.ProviderRegistry;

/**
 * 公告业务桥接类
 */
public class AnnouncementBridge {

    /**
     * 游戏首个场景加载完成后初始化
     *
     * @param context 上下文对象
     */
    public static void initInGameFirstSceneLoadEnd(Context context) {
        AnnouncementProvider provider = ProviderRegistry.getInstance().getSingleProvider(AnnouncementProvider.class);
        if (provider != null) {
            provider.initInGameFirstSceneLoadEnd(context);
        }
    }

    /**
     * 配置变更回调
     */
    public static void onConfigChanged() {
        // Looked up fresh here as well, so a provider registered after scene load still receives
        // config changes.
        AnnouncementProvider provider = ProviderRegistry.getInstance().getSingleProvider(AnnouncementProvider.class);
        if (provider != null) {
            provider.onConfigChanged();
        }
    }
}
