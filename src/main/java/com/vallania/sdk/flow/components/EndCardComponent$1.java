/*
 * Chooses which end card step the flow jumps to. If the end card url is cached or downloaded, with
 * 100 passed as the first argument, it picks endcard1_native; otherwise it picks endcard2_display.
 * The jump itself runs as EndCardComponent$2 on ExecutorHolder.
 */
package com.vallania.sdk.flow.components;

import com.vallania.sdk.base.common.download.FileCache;
import com.vallania.sdk.base.common.executor.ExecutorHolder;

class EndCardComponent$1 implements Runnable {
    public final String url;
    public final EndCardComponent component;

    public EndCardComponent$1(EndCardComponent o,String endCardUrl) {
        this.component = o;
        this.url = endCardUrl;
    }

    @Override
    public final void run() {
        if (FileCache.isCached(100, url) || FileCache.isDownloaded(100, url)) {
            ExecutorHolder.INSTANCE.execute(new EndCardComponent$2(component, "endcard1_native"));
        } else {
            ExecutorHolder.INSTANCE.execute(new EndCardComponent$2(component, "endcard2_display"));
        }
    }
}
