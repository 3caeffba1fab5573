// Stand-in for the Bigo Ads SDK BannerAd: a loaded banner whose view reports an impression once on screen and a click
// when tapped.
package sg.bigo.ads.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a text label naming the slot, not a served creative, and reports one impression on its
 * first window attach.
 */
public class BannerAd extends Ad {
    private View adView;

    BannerAd(String slotId) {
        super(slotId);
    }

    public View adView() {
        if (adView == null && !destroyed) {
            Context context = sg.bigo.ads.BigoAdSdk.getContext();
            TextView view = new TextView(context) {
                private boolean impressed;

                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (!impressed && !destroyed && interactionListener != null) {
                        impressed = true;
                        interactionListener.onAdImpression();
                    }
                }
            };
            view.setText("Ad " + slotId);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                if (!destroyed && interactionListener != null) interactionListener.onAdClicked();
            });
            adView = view;
        }
        return adView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }
}
