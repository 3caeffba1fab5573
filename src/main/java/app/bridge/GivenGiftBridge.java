/*
 * Queries and reports given gifts through the registered GivenGiftProvider. When there is no
 * provider, a query still answers its callback with an empty list, and reporting a result does
 * nothing.
 */
package app.bridge;

import com.common.route.givengift.GivenGiftProvider;
import com.common.route.givengift.callback.GetGivenGiftCallback;

import java.util.ArrayList;

import registry.ProviderRegistry;

/**
 * 赠送礼包业务桥接类
 */
public class GivenGiftBridge {

    /**
     * 查询赠送礼包列表
     *
     * @param callback 回调
     */
    public static void getQryGivenGift(GetGivenGiftCallback callback) {
        GivenGiftProvider provider = ProviderRegistry.getInstance().getSingleProvider(GivenGiftProvider.class);
        if (provider == null) {
            if (callback != null) {
                // Without a provider the callback receives an empty list rather than no call, so a
                // caller waiting for the gift list always gets an answer; a null callback is
                // skipped.
                callback.onGivenGiftCallback(new ArrayList<>());
            }
        } else {
            provider.getQryGivenGift(callback);
        }
    }

    /**
     * 上报赠送礼包结果
     *
     * @param result 发放结果
     */
    public static void upSendGivenGiftResult(String result) {
        GivenGiftProvider provider = ProviderRegistry.getInstance().getSingleProvider(GivenGiftProvider.class);
        if (provider != null) {
            provider.upSendGivenGiftResult(result);
        }
    }
}
