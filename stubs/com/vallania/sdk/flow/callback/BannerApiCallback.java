// Stand-in for the Maticoo (Vallania) SDK's banner-container API callback.
package com.vallania.sdk.flow.callback;

import com.vallania.sdk.flow.api.ApiResultCallback;

public interface BannerApiCallback extends ApiResultCallback {
}
