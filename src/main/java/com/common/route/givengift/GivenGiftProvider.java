package com.common.route.givengift;

import com.common.route.givengift.callback.GetGivenGiftCallback;

/**
 * Route contract of the given gifts (app.bridge.GivenGiftBridge).
 */
public interface GivenGiftProvider {
    void getQryGivenGift(GetGivenGiftCallback callback);

    void upSendGivenGiftResult(String orderNos);
}
