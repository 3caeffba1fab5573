// Stand-in for the Maticoo (Vallania) SDK's asset-download wait: a latch counted down per finished asset, and
// whether one failed.
package com.vallania.sdk.base.common.util;

import java.util.concurrent.CountDownLatch;

public class DownloadExpiryHolder {
    public final CountDownLatch latch;
    public volatile boolean failed;

    public DownloadExpiryHolder(int assets) {
        latch = new CountDownLatch(assets);
    }
}
