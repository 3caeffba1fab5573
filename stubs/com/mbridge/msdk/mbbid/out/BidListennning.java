// Stand-in for the Mintegral (MBridge) SDK BidListennning: the result of a C2S bid.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String message);

    void onSuccessed(BidResponsed response);
}
