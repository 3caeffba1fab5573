// Stand-in for the Maticoo SDK BannerAdListener: the events of a banner.
package com.maticoo.sdk.ad.banner;

import android.view.View;

import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

public interface BannerAdListener {
    void onBannerAdReady(MaticooIds ids, View view);

    void onBannerAdFailed(MaticooIds ids, ComponentError error);

    void onBannerAdShow(MaticooIds ids);

    void onBannerAdShowFailed(MaticooIds ids, ComponentError error);

    void onBannerAdClosed(MaticooIds ids);

    void onBannerAdClicked(MaticooIds ids);
}
