/*
 * Forwards Google Play Games actions (init, activity results, sign-in and sign-out, leaderboards,
 * achievements and resume) to the registered GoogleGameServiceProvider, looking it up on each
 * call. With no provider, actions do nothing, the account status is 0, user info is an empty
 * string and the achievements entrance is reported as hidden. Sign-in then never calls its
 * callback, so callers should not rely on an answer in that case.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;

import com.common.route.other.GameServiceSignInCallback;
import com.common.route.other.GoogleGameServiceProvider;

import registry.ProviderRegistry;

/**
 * Google Play Games 服务业务桥接类
 */
public class GoogleGameServiceBridge {

    /**
     * 初始化
     */
    public static void init(Activity activity) {
        // init expects an Activity; the provider is looked up here and again in every other
        // method, so nothing from init is kept in this class.
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.init(activity);
        }
    }

    /**
     * Activity 回调
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取 Google Play Games 账号登录授权状态
     *
     * @return 授权状态
     */
    public static int getAccountStatus() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(GoogleGameServiceProvider.class);
        // Callers get 0 when no provider is registered.
        return provider != null ? provider.getAccountStatus() : 0;
    }

    /**
     * 获取 Google Play Games 账号信息
     *
     * @return 账号信息
     */
    public static String getUserInfo() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(GoogleGameServiceProvider.class);
        // An empty string, not null, is returned without a provider.
        return provider != null ? provider.getUserInfo() : "";
    }

    /**
     * 获取是否需要展示成就入口
     *
     * @return 是否需要展示成就入口
     */
    public static boolean getShowAchievementsEntrance() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(GoogleGameServiceProvider.class);
        // The short-circuit returns false without a provider, so the achievements entrance stays
        // hidden.
        return provider != null && provider.getShowAchievementsEntrance();
    }

    /**
     * 登录 Google Play Games 账号
     *
     * @param callback 回调
     */
    public static void signIn(GameServiceSignInCallback callback) {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(GoogleGameServiceProvider.class);
        // Without a provider the callback is never called, neither with success nor with failure.
        if (provider != null) {
            provider.signIn(callback);
        }
    }

    /**
     * 退出登录
     */
    public static void signOut() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.signOut();
        }
    }

    /**
     * 展示排行榜
     *
     * @param leaderboard 排行榜 id
     * @param sequence    序号
     */
    public static void showLeaderboards(String leaderboard, int sequence) {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            // The leaderboard id and sequence are passed through without checks; this does nothing
            // without a provider.
            provider.showLeaderboards(leaderboard, sequence);
        }
    }

    /**
     * 更新排行榜分数
     *
     * @param leaderboard 排行榜 id
     * @param score       分数
     */
    public static void updateScore(String leaderboard, int score) {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            // The score is an int and is passed unchanged; nothing is queued if no provider is
            // registered.
            provider.updateScore(leaderboard, score);
        }
    }

    /**
     * 展示成就
     */
    public static void showAchievements() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.showAchievements();
        }
    }

    /**
     * 解锁成就
     *
     * @param achievementId 成就序号
     * @param id            成就 id
     * @param isIncremental 增量标记
     */
    public static void unlockAchievements(int achievementId, String id, int isIncremental) {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            // achievementId, id and isIncremental are handed over as they are; how they are read
            // is up to the provider.
            provider.unlockAchievements(achievementId, id, isIncremental);
        }
    }

    /**
     * onResume 回调
     */
    public static void onResume() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            // Forwards the resume event only when a provider is registered at the time of the
            // call.
            provider.onResume();
        }
    }
}
