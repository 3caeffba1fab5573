/*
 * Passes shortcut setup and shortcut-related feedback events to the registered ShortcutProvider,
 * looking it up on each call; every method is a no-op when no provider is registered.
 */
package app.bridge;

import android.content.Intent;

import com.common.route.shortcut.ShortcutProvider;

import registry.ProviderRegistry;

/**
 * 快捷方式业务桥接类
 */
public class ShortcutBridge {

    /** 初始化快捷方式功能 */
    public static void init() {
        // No result is returned, so callers cannot tell whether a provider existed and was set up.
        ShortcutProvider provider = ProviderRegistry.getInstance().getSingleProvider(ShortcutProvider.class);
        if (provider != null) {
            provider.init();
        }
    }

    /**
     * 判断是否跳转至反馈页
     */
    public static void judgeIsGotoFeedback(Intent intent, String eventId) {
        // The intent and event id are passed unchanged; any decision and navigation happen inside
        // the provider.
        ShortcutProvider provider = ProviderRegistry.getInstance().getSingleProvider(ShortcutProvider.class);
        if (provider != null) {
            provider.judgeIsGotoFeedback(intent, eventId);
        }
    }

    /**
     * 上报快捷方式反馈事件
     */
    public static void uploadShortcutFeedbackEvent(Intent intent) {
        ShortcutProvider provider = ProviderRegistry.getInstance().getSingleProvider(ShortcutProvider.class);
        if (provider != null) {
            provider.uploadShortcutFeedbackEvent(intent);
        }
    }

    /**
     * 上报快捷方式提交事件
     */
    public static void uploadShortcutSubmitEvent(Intent intent, String eventId) {
        // Without a provider the submit event is dropped without any error.
        ShortcutProvider provider = ProviderRegistry.getInstance().getSingleProvider(ShortcutProvider.class);
        if (provider != null) {
            provider.uploadShortcutSubmitEvent(intent, eventId);
        }
    }
}
