/*
 * Bridges Mintegral banner events to an AdMob mediation banner listener and reports load, click
 * and impression events through AdReporter. The constructor stores the listener, view, adapter,
 * placement id and ad info, and each SDK callback forwards to the matching listener method with
 * the stored adapter. The requestId used in the click and impression reports is captured only in
 * onLoadSuccessed, so reports sent before a successful load carry whatever requestId was set from
 * outside, or null.
 */
package ads.banner;

import app.ads.report.AdReporter;

import android.view.View;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

public class BannerAdBridge implements BannerAdListener {
    private final String tag = BannerAdBridge.class.getSimpleName();
    private MediationBannerListener listener;
    private MBBannerView bannerView;
    private MediationBannerAdapter adapter;
    private String adInfo;
    /**
     * Filled from the banner view on a successful load; passed to the click and impression
     * reports.
     */
    public String requestId;
    public String placementId;

    public BannerAdBridge(MediationBannerListener listener, MBBannerView bannerView, MediationBannerAdapter adapter, String pid, String adInfo) {
        this.listener = listener;
        this.bannerView = bannerView;
        this.adapter = adapter;
        this.placementId = pid;
        this.adInfo = adInfo;
    }

    @Override
    public void closeFullScreen(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onAdClosed(adapter);
        }
    }

    @Override
    public void onClick(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onAdClicked(adapter);
            AdReporter.getInstance().reportClickAd(placementId, requestId, adInfo);
        }
    }

    @Override
    public void onLeaveApp(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onAdLeftApplication(adapter);
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
        if (listener != null) {
            // The mediation listener gets error code 3, while the reporter gets -999 plus the
            // SDK's failure message.
            listener.onAdFailedToLoad(adapter, 3);
            AdReporter.getInstance().reportRequestAdError(placementId, -999, s, adInfo);
        }
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        if (listener != null) {
            // Read before onAdLoaded so that any later click or impression report already carries
            // this request id.
            requestId = bannerView.getRequestId();
            listener.onAdLoaded(adapter);
            bannerView.setVisibility(View.VISIBLE);
            AdReporter.getInstance().reportRequestAdScucess(placementId, adInfo);
        }
    }

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {
        // Unlike the other callbacks, this one reports even when the listener is null.
        AdReporter.getInstance().reportShowAd(placementId, requestId, adInfo);
    }

    @Override
    public void showFullScreen(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onAdOpened(adapter);
        }
    }

    @Override
    public void onCloseBanner(MBridgeIds mBridgeIds) {
    
    }
}
