/*
 * Lazily creates one FacebookSdkManager that starts Audience Network with an init listener.
 * Separately, it returns the bidder token used for server-side bids.
 */
package ads.adapter;

import android.content.Context;

import com.ads.adapters.BaseInitManager;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;

/** Starts the Meta Audience Network SDK once and gives the bidder token of its S2S bid requests. */
public class FacebookSdkManager extends BaseInitManager {
    public static volatile FacebookSdkManager instance;

    private FacebookSdkManager() {
        TAG = "FacebookSdkManager ";
    }

    public static FacebookSdkManager getInstance() {
        if (instance == null) {
            synchronized (FacebookSdkManager.class) {
                if (instance == null) {
                    instance = new FacebookSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // The outcome arrives in the listener: a successful InitResult goes on as the success
        // payload, and otherwise its message becomes the failure reason.
        AudienceNetworkAds.buildInitSettings(context).withInitListener(new AudienceNetworkAds.InitListener() {
            @Override
            public void onInitialized(AudienceNetworkAds.InitResult result) {
                if (result.isSuccess()) {
                    OnInitSuccess(result);
                } else {
                    OnInitFaile(result.getMessage());
                }
            }
        }).initialize();
    }

    public String getFaceBookToken(Context context) {
        // Independent of initPlatforSDK in this class; the call goes straight to
        // BidderTokenProvider.
        return BidderTokenProvider.getBidderToken(context);
    }
}
