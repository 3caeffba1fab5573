// Stand-in for the publisher's self-API ad module InterstitialAdView: a full-screen interstitial of an API ad source
// for an app and placement id, without any network. A load for a non-empty app and placement id succeeds (else it
// fails). Once shown (added to the screen), a tap on the ad is a click and its close button removes it (closed).
package adviews;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.UUID;

import delegate.AdEventDelegate;

public class InterstitialAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String pid;
    private final AdEventDelegate delegate;
    private int closePosition;
    private int closeWidthPx;
    private boolean loaded;

    public InterstitialAdView(Context context, int apiId, String appId, String pid, AdEventDelegate delegate) {
        super(context);
        this.appId = appId;
        this.pid = pid;
        this.delegate = delegate;
    }

    public void setRotate(boolean rotate) {
    }

    /** Close button corner (1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right) and width in px (0 = default). */
    public void setClsBtn(int position, int widthPx) {
        closePosition = position;
        closeWidthPx = widthPx;
    }

    public void load() {
        handler.post(() -> {
            loaded = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(pid);
            if (delegate == null) return;
            if (loaded) delegate.onRecieveSuccess(this, UUID.randomUUID().toString(), false);
            else delegate.onRecieveFailed(this, "empty app id or placement id");
        });
    }

    public boolean isLoadAds() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        removeAllViews();
        setBackgroundColor(Color.BLACK);
        TextView ad = new TextView(getContext());
        ad.setText("Ad " + pid);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> {
            if (delegate != null) delegate.onClicked(this);
        });
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = new TextView(getContext());
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        int size = closeWidthPx > 0 ? closeWidthPx : Math.round(32 * getResources().getDisplayMetrics().density);
        int gravity = closePosition == 1 ? Gravity.TOP | Gravity.START : closePosition == 3 ? Gravity.BOTTOM | Gravity.START
                : closePosition == 4 ? Gravity.BOTTOM | Gravity.END : Gravity.TOP | Gravity.END;
        close.setOnClickListener(v -> {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            if (delegate != null) delegate.onClosedAd(this);
        });
        addView(close, new LayoutParams(size, size, gravity));
        handler.post(() -> {
            if (delegate != null) delegate.onDisplayed(this);
        });
    }

    public void onDestroy() {
        loaded = false;
        removeAllViews();
    }
}
