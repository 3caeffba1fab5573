// Stand-in for the Maticoo (Vallania) SDK's fullscreen-container API callback.
package com.vallania.sdk.flow.callback;

import com.vallania.sdk.flow.api.ApiResultCallback;

public interface FullscreenApiCallback extends ApiResultCallback {
}
