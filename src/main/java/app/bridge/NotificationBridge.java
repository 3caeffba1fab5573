/*
 * Passes notification cancel, state and delayed-notify requests to the registered
 * NotificationProvider, looking it up on each call; without a provider, cancel and delay do
 * nothing and the open state reads false.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.common.route.notification.NotificationProvider;

import registry.ProviderRegistry;

/**
 * 推送通知业务桥接类
 */
public class NotificationBridge {

    /**
     * 取消消息推送
     *
     * @param tag 取消的标签
     */
    public static void cancelCurNotify(@Nullable String tag) {
        NotificationProvider provider = ProviderRegistry.getInstance().getSingleProvider(NotificationProvider.class);
        if (provider != null) {
            // The tag may be null and is passed through as is; its meaning is up to the provider.
            provider.cancelCurNotify(tag);
        }
    }

    /**
     * 获取推送通知开启状态
     *
     * @return 是否开启
     */
    public static boolean getNotifyOpenState() {
        NotificationProvider provider = ProviderRegistry.getInstance().getSingleProvider(NotificationProvider.class);
        // Short-circuits to false when no provider exists, so a missing provider looks like
        // notifications being off.
        return provider != null && provider.getNotifyOpenState();
    }

    /**
     * 延迟推送通知
     *
     * @param eventId 事件ID
     */
    public static void showDelayNotify(String eventId) {
        NotificationProvider provider = ProviderRegistry.getInstance().getSingleProvider(NotificationProvider.class);
        if (provider != null) {
            provider.showDelayNotify(eventId);
        }
    }
}
