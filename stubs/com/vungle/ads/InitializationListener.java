// Stand-in for the Vungle SDK's InitializationListener: the result of VungleAds.init.
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError vungleError);
}
