/*
 * Abstract AdStatusListener base. Subclasses must handle loaded and error events. State-change
 * events are accepted and ignored, so implementers need not handle state codes.
 */
package ad.callback;

import com.bykv.vk.openvk.sg.sg.sg.qvw.qvw;

public abstract class AdStatusAdapter implements AdCallback.AdStatusListener{

    @Override
    public abstract void onAdLoaded(qvw ksRewardVideoAdApiWrapper, int errorCode);

    @Override
    public abstract void onAdError(qvw ksRewardVideoAdApiWrapper, int errorCode, String msg);

    @Override
    public void onAdStateChanged(qvw ksRewardVideoAdApiWrapper, int stateCode) {
        //暂时无状态监控
    }

}
