// Stand-in for the Maticoo (Vallania) SDK's public banner callback.
package com.vallania.sdk.callbacks;

import com.vallania.sdk.flow.model.ComponentError;

public interface BannerCallback {
    void onBannerLoadSuccess();

    void onBannerLoadFailed(ComponentError error);
}
