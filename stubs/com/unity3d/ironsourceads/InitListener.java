// Stand-in for the ironSource Ads SDK InitListener: the result of IronSourceAds.init.
package com.unity3d.ironsourceads;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InitListener {
    void onInitFailed(IronSourceError error);

    void onInitSuccess();
}
