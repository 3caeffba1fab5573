// Stand-in for the Moloco SDK's MolocoBidTokenListener: the result of Moloco.getBidToken (errorType null = ok).
package com.moloco.sdk.publisher;

public interface MolocoBidTokenListener {
    void onBidTokenResult(String bidToken, MolocoAdError.ErrorType errorType);
}
