// Stand-in for the BlueX SDK BXRewardAdListener: the load and render result of a rewarded video.
package com.bluex.sdk.ads.interfaces.ad;

public interface BXRewardAdListener {
    void onLoadSuccess(BXTemplateAd ad);

    void onRenderSuccess(BXTemplateAd ad);

    void onRenderFail(int code, String message);

    void onLoadFailed(int code, String message);
}
