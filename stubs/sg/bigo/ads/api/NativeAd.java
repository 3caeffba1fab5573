// Stand-in for the Bigo Ads SDK NativeAd: the text assets of a native ad for a slot (built locally), an image in the
// given MediaView, an impression once the registered container is on screen and a click on its clickable views.
package sg.bigo.ads.api;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Every asset is fixed or built from the slot id, not served: image type, no icon, empty warning,
 * and a grey image put in the MediaView. One impression fires once the container is or becomes
 * attached; the icon and options views are ignored.
 */
public class NativeAd extends Ad {
    public enum CreativeType { UNKNOWN, IMAGE, VIDEO }

    private boolean impressed;

    NativeAd(String slotId) {
        super(slotId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    public CreativeType getCreativeType() {
        return CreativeType.IMAGE;
    }

    public String getTitle() {
        return "Ad " + slotId;
    }

    public String getDescription() {
        return "Sponsored content for " + slotId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Advertiser";
    }

    public String getWarning() {
        return "";
    }

    public boolean hasIcon() {
        return false;
    }

    public void registerViewForInteraction(ViewGroup container, MediaView mediaView, ImageView iconView,
                                           AdOptionsView optionsView, List<View> clickableViews) {
        if (mediaView != null) {
            ImageView image = new ImageView(mediaView.getContext());
            image.setBackgroundColor(Color.LTGRAY);
            mediaView.removeAllViews();
            mediaView.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (clickableViews != null) {
            for (View v : clickableViews) {
                if (v != null) v.setOnClickListener(x -> {
                    if (!destroyed && interactionListener != null) interactionListener.onAdClicked();
                });
            }
        }
        if (container == null) return;
        if (container.isAttachedToWindow()) {
            impression();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    impression();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void impression() {
        if (impressed || destroyed) return;
        impressed = true;
        if (interactionListener != null) interactionListener.onAdImpression();
    }
}
