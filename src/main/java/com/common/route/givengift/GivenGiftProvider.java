package com.common.route.givengift;

import com.common.route.givengift.callback.GetGivenGiftCallback;

/**
 * Gifts granted to this device on the pay server, as GivenGiftBridge reaches them through
 * ProviderRegistry.
 */
public interface GivenGiftProvider {
    void getQryGivenGift(GetGivenGiftCallback callback);

    void upSendGivenGiftResult(String result);
}
