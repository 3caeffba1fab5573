/*
 * Caches the GaidProvider when initGaid runs and answers GAID requests from that cache, so getGAID
 * returns null until initGaid has been called and found a provider.
 */
package app.bridge;

import com.common.route.gaid.GaidProvider;

import registry.ProviderRegistry;

/**
 * GAID（Google Advertising ID）业务桥接类
 */
public class GaidBridge {
    /**
     * Set only by initGaid; it stays null if initGaid was never called or no provider was
     * registered then.
     */
    private static GaidProvider gaidProvider;

    /** 获取 GAID */
    public static String getGAID() {
        if (gaidProvider != null) {
            return gaidProvider.getGAID();
        }
        return null;
    }

    /** 初始化 GAID */
    public static void initGaid() {
        gaidProvider = ProviderRegistry.getInstance().getSingleProvider(GaidProvider.class);
        if (gaidProvider != null) {
            gaidProvider.initGaid();
        }
    }
}
