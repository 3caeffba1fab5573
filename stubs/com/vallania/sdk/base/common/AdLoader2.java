// Stand-in for the Maticoo (Vallania) SDK's ad loader interface.
package com.vallania.sdk.base.common;

import com.vallania.sdk.flow.model.ComponentError;

import java.util.Map;

public interface AdLoader2 {
    void loadAdByConfig(String adUnitId, Map params, boolean forceRefresh);

    void onLoadFailed(BannerSession session, ComponentError error);
}
