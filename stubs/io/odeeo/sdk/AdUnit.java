// Stand-in for the Odeeo SDK's AdUnit: an audio ad placement of an activity, with no network. Once made it becomes
// available (eCPM set with setStandInEcpm, 0 by default) when the SDK is started and the placement id is not empty,
// else unavailable. showAd puts the icon (size in dp, position and dp offsets as set) over the activity's content: a
// tap on it is a click, its close mark closes the ad.
package io.odeeo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.odeeo.sdk.callbackData.AdData;
import io.odeeo.sdk.callbackData.ImpressionData;

public class AdUnit {
    public enum PlacementType { AudioIconAd, RewardedAudioIconAd, AudioBannerAd, RewardedAudioBannerAd }

    public enum ErrorShowReason { NoInternetConnection, CurrentlyPlaying, NoAd, AnotherAdPlaying, AdNotAvailable, GenericError }

    public enum CloseReason { AdCompleted, UserClose, AdExpired, Other }

    public enum StateChangeReason { AppMinimized, AppMaximized, Other }

    private static volatile double standInEcpm;

    private final Activity activity;
    private final PlacementType type;
    private final AdListener listener;
    private final String placementId;
    private int iconSizeDp = 70;
    private AdPosition.IconPosition position = AdPosition.IconPosition.Centered;
    private int xOffsetDp;
    private int yOffsetDp;
    private AdData adData;
    private View shownView;

    public AdUnit(Activity activity, PlacementType type, AdListener listener, String placementId) {
        this.activity = activity;
        this.type = type;
        this.listener = listener;
        this.placementId = placementId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean ok = OdeeoSDK.isInitialized() && !TextUtils.isEmpty(AdUnit.this.placementId == null ? null : AdUnit.this.placementId.trim());
                adData = ok ? new AdData(AdUnit.this.placementId, standInEcpm) : null;
                if (AdUnit.this.listener != null) {
                    AdUnit.this.listener.onAvailabilityChanged(ok, new AdData(AdUnit.this.placementId, ok ? standInEcpm : 0));
                }
            }
        });
    }

    /** Stand-in only: the eCPM (USD) of the ads the stand-in fills. */
    public static void setStandInEcpm(double ecpm) {
        standInEcpm = ecpm;
    }

    public void setIconSize(int sizeDp) {
        iconSizeDp = sizeDp;
    }

    public void setIconPosition(AdPosition.IconPosition position, int xOffsetDp, int yOffsetDp) {
        this.position = position;
        this.xOffsetDp = xOffsetDp;
        this.yOffsetDp = yOffsetDp;
    }

    public boolean isAdAvailable() {
        return adData != null;
    }

    public boolean isAdCached() {
        return adData != null;
    }

    /**
     * No audio plays in this stub, so a shown ad never ends by itself: its only close is a tap on
     * the close mark (UserClose), and onReward is never called, even for the rewarded placement
     * types. The real SDK plays an audio ad, which can end on completion.
     */
    public void showAd() {
        final AdData data = adData;
        if (data == null || shownView != null || activity == null || activity.isFinishing()) {
            if (listener != null) listener.onShowFailed(placementId,
                    shownView != null ? ErrorShowReason.CurrentlyPlaying : ErrorShowReason.AdNotAvailable, "Ad is not available");
            return;
        }
        adData = null;
        float d = activity.getResources().getDisplayMetrics().density;
        final FrameLayout icon = new FrameLayout(activity);
        TextView body = new TextView(activity);
        body.setText("Odeeo");
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(v -> {
            if (listener != null) listener.onClick();
        });
        icon.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("x");
        close.setTag("close");
        close.setOnClickListener(v -> close(CloseReason.UserClose));
        icon.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (iconSizeDp * d), (int) (iconSizeDp * d), gravity());
        lp.leftMargin = (int) (xOffsetDp * d);
        lp.topMargin = (int) (yOffsetDp * d);
        activity.addContentView(icon, lp);
        shownView = icon;
        if (listener != null) {
            listener.onShow();
            listener.onImpression(new ImpressionData(placementId, data.getECPM()));
        }
    }

    private void close(CloseReason reason) {
        View v = shownView;
        shownView = null;
        if (v != null && v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        if (listener != null) listener.onClose(reason);
    }

    private int gravity() {
        switch (position) {
            case TopLeft: return Gravity.TOP | Gravity.START;
            case TopCenter: return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case TopRight: return Gravity.TOP | Gravity.END;
            case CenterLeft: return Gravity.CENTER_VERTICAL | Gravity.START;
            case CenterRight: return Gravity.CENTER_VERTICAL | Gravity.END;
            case BottomLeft: return Gravity.BOTTOM | Gravity.START;
            case BottomCenter: return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case BottomRight: return Gravity.BOTTOM | Gravity.END;
            default: return Gravity.CENTER;
        }
    }
}
