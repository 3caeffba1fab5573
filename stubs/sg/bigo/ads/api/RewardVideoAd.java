// Stand-in for the Bigo Ads SDK RewardVideoAd: shows once; the video plays through at once (opened, impression,
// rewarded, closed on the main thread). Showing it again, or after destroy, reports an ad error.
package sg.bigo.ads.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd extends Ad {
    private boolean shown;

    RewardVideoAd(String slotId) {
        super(slotId);
    }

    public void setAdInteractionListener(RewardAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void show(Activity activity) {
        final boolean expired = isExpired() || shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            AdInteractionListener l = interactionListener;
            if (l == null) return;
            if (expired) {
                l.onAdError(new AdError(AdError.ERROR_CODE_AD_EXPIRED, "ad expired or already shown"));
                return;
            }
            l.onAdOpened();
            l.onAdImpression();
            if (l instanceof RewardAdInteractionListener) ((RewardAdInteractionListener) l).onAdRewarded();
            l.onAdClosed();
        });
    }
}
