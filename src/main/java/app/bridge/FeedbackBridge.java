/*
 * Exposes feedback features through the FeedBackProvider held by ProviderRegistry. The game-info
 * getter and setter check for a missing provider and fall back to an empty string or do nothing,
 * while the show methods call the provider directly.
 */
package app.bridge;

import android.content.Context;

import com.common.route.feedback.FeedBackProvider;

import registry.ProviderRegistry;

/**
 * 反馈业务桥接类
 */
public class FeedbackBridge {

    /**
     * 获取游戏信息
     */
    public static String getGameInfo() {
        FeedBackProvider provider = ProviderRegistry.getInstance().getSingleProvider(FeedBackProvider.class);
        // An empty string, not null, is returned when no provider is registered.
        return provider != null ? provider.getGameInfo() : "";
    }

    /**
     * 判断是否需要显示反馈页面
     */
    public static boolean isShowFeedback() {
        return ProviderRegistry.getInstance().getSingleProvider(FeedBackProvider.class).isShowFeedback();
    }

    /**
     * 设置游戏信息
     *
     * @param gameInfo 游戏信息
     */
    public static void setGameInfo(String gameInfo) {
        // Without a provider the game info is dropped, and a later getGameInfo returns an empty
        // string.
        FeedBackProvider provider = ProviderRegistry.getInstance().getSingleProvider(FeedBackProvider.class);
        if (provider != null) {
            provider.setGameInfo(gameInfo);
        }
    }

    /**
     * 显示反馈页面
     *
     * @param context 上下文
     */
    public static void showFeedback(Context context) {
        ProviderRegistry.getInstance().getSingleProvider(FeedBackProvider.class).showFeedback(context);
    }
}
