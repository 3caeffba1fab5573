// Stand-in for the publisher's self-API ad module: the events of its ad views (AdvVideoView, InterstitialAdView).
package delegate;

import android.view.View;

public interface AdEventDelegate {
    void onRecieveSuccess(View view, String creativeId, boolean canOnlineInstall);

    void onRecieveFailed(View view, String message);

    void onDisplayed(View view);

    void onClicked(View view);

    void onCompleted(View view);

    void onClosedAd(View view);

    void onSpreadPrepareClosed();
}
