package app.bridge;

import com.common.route.share.ShareProvider;

import registry.ProviderRegistry;

/**
 * 分享业务桥接类
 */
public class ShareBridge {

    /** 初始化分享 SDK */
    public static void init() {
        // The provider is looked up on every call and never cached, so each method sees whatever
        // the registry holds at that moment.
        ShareProvider provider = ProviderRegistry.getInstance().getSingleProvider(ShareProvider.class);
        if (provider != null) {
            provider.init();
        }
    }

    /**
     * 分享应用
     *
     * @param shareType 分享类型
     * @param title     分享标题
     * @param subTitle  分享副标题
     * @param content   分享内容
     * @param data      附加数据
     * @param extraType 附加类型
     */
    public static void shareApp(int shareType, String title, String subTitle, String content, String[] data, int extraType) {
        // With no share provider registered, the share is dropped silently and the caller gets no
        // callback or error.
        ShareProvider provider = ProviderRegistry.getInstance().getSingleProvider(ShareProvider.class);
        if (provider != null) {
            provider.shareApp(shareType, title, subTitle, content, data, extraType);
        }
    }

    /**
     * 分享应用（简化重载）
     *
     * @param shareType     分享类型
     * @param title         分享标题
     * @param content       分享内容
     * @param shareBuriedId 分享埋点 ID
     * @param data          附加数据
     */
    public static void shareApp(int shareType, String title, String content, String shareBuriedId, String[] data) {
        ShareProvider provider = ProviderRegistry.getInstance().getSingleProvider(ShareProvider.class);
        if (provider != null) {
            provider.shareApp(shareType, title, content, shareBuriedId, data);
        }
    }
}
