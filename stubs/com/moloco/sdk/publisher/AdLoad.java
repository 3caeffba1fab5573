// Stand-in for the Moloco SDK's AdLoad: an ad that loads from a bid response, and its load listener.
package com.moloco.sdk.publisher;

public interface AdLoad {
    boolean isLoaded();

    void load(String bidResponse, Listener listener);

    interface Listener {
        void onAdLoadSuccess(MolocoAd molocoAd);

        void onAdLoadFailed(MolocoAdError molocoAdError);
    }
}
