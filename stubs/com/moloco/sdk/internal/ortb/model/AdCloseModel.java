// Stand-in for the Moloco SDK's ad-close model (from the bid response): when the close button may show.
package com.moloco.sdk.internal.ortb.model;

public final class AdCloseModel {
    public final int delaySeconds;

    public AdCloseModel(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }
}
