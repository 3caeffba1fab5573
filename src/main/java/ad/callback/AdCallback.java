/*
 * Declares how an ad is requested with a qvw object and a context. Results come back through a
 * nested listener with three events: loaded, error and state-change.
 */
package ad.callback;

import android.content.Context;

import com.bykv.vk.openvk.sg.sg.sg.qvw.qvw;

public interface AdCallback {
    void requestAd(Context context, qvw ksRewardVideoAdApiWrapper, AdStatusListener statusListener);

    interface AdStatusListener {
        void onAdLoaded(qvw ksRewardVideoAdApiWrapper, int errorCode);

        void onAdError(qvw ksRewardVideoAdApiWrapper, int errorCode, String msg);

        void onAdStateChanged(qvw ksRewardVideoAdApiWrapper, int stateCode);
    }
}
