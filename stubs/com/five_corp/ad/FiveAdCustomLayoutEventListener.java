// Stand-in for the FiveAd (LINE Ads) SDK (com.five_corp.ad.FiveAdCustomLayoutEventListener): the events of a
// custom-layout (banner) ad.
package com.five_corp.ad;

public interface FiveAdCustomLayoutEventListener {
    void onImpression(FiveAdCustomLayout ad);

    void onClick(FiveAdCustomLayout ad);

    void onPlay(FiveAdCustomLayout ad);

    void onPause(FiveAdCustomLayout ad);

    void onViewThrough(FiveAdCustomLayout ad);

    void onRemove(FiveAdCustomLayout ad);

    void onViewError(FiveAdCustomLayout ad, FiveAdErrorCode errorCode);
}
