// Stand-in for the Maticoo (Vallania) SDK's banner ad controller interface.
package com.vallania.sdk.base.common;

import com.vallania.sdk.flow.model.ComponentError;

public interface BannerAdController {
    void show(BannerSession session);

    void onShowFailed(BannerSession session, ComponentError error);
}
