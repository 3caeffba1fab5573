// Stand-in for the Mintegral SDK (com.mbridge.msdk.out.MBBannerView): a banner view with the request id of its last
// load. It loads from a bid token (C2S token or S2S payload) without any network: the SDK must be started and the unit
// id and token non-empty, else onLoadFailed (on the main thread). It logs an impression once on screen and a click when
// tapped.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.MBridgeSDK;

import java.util.UUID;

public class MBBannerView extends FrameLayout {
    private String requestId = "";
    private MBridgeIds ids = new MBridgeIds("", "");
    private BannerAdListener listener;
    private boolean loaded;
    private boolean impressed;
    private boolean released;

    public MBBannerView(Context context) {
        super(context);
    }

    public String getRequestId() {
        return requestId;
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released) return;
            String unit = ids.getUnitId();
            if (!MBridgeSDK.isInitialized() || TextUtils.isEmpty(unit == null ? null : unit.trim()) || TextUtils.isEmpty(token)) {
                if (listener != null) listener.onLoadFailed(ids, "SDK not initialized, empty unit id or empty token");
                return;
            }
            requestId = UUID.randomUUID().toString();
            removeAllViews();
            TextView content = new TextView(getContext());
            content.setText("Ad " + unit);
            content.setGravity(Gravity.CENTER);
            content.setOnClickListener(v -> {
                if (!released && listener != null) listener.onClick(ids);
            });
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loaded = true;
            impressed = false;
            if (listener != null) listener.onLoadSuccessed(ids);
            if (isAttachedToWindow()) impression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) impression();
    }

    private void impression() {
        if (impressed || released) return;
        impressed = true;
        if (listener != null) listener.onLogImpression(ids);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        released = true;
        loaded = false;
        removeAllViews();
    }
}
