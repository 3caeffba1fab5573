/*
 * Receives the final result of an asset download and releases threads waiting on the component's
 * DownloadExpiryHolder latch. A success counts the latch down by one unless the holder is already
 * marked failed. A failure keeps the first exception in the shared AtomicReference, marks the
 * holder failed and drains the latch to zero so every waiter wakes. Results whose
 * completeOnProgress is false are only logged.
 */
package com.vallania.sdk.flow.components;

import com.vallania.sdk.ads.banner.LogMessageBuilder;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.util.DownloadExpiryHolder;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

class AssetDownloadComponent$1 implements AssetDownloadComponent.DownloadAssetCallback {
    public final AssetDownloadComponent component;
    public final AtomicReference reference;

    public AssetDownloadComponent$1(AssetDownloadComponent component, AtomicReference reference) {
        this.component = component;
        this.reference = reference;
    }

    @Override
    public final void onResult(boolean isSuccess, boolean completeOnProgress, String downloadUrl, Serializable progressOrErr) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [AssetDownloadComponent] onResult : " + isSuccess
                + "  completeOnProgress = " + completeOnProgress + "  url = "
                + downloadUrl);

        VallaniaLog.logDuration(37);

        if (!completeOnProgress) {
            return;
        }

        try {
            if (isSuccess) {
                DownloadExpiryHolder expHolder = component.downloadExpHolder;
                // After a failure the latch is already at zero, so a later success changes
                // nothing.
                if (expHolder != null && !expHolder.failed) {
                    expHolder.latch.countDown();
                }
            } else {
                if (progressOrErr instanceof Exception) {
                    // compareAndSet keeps only the first error when several assets fail; later
                    // errors are dropped.
                    reference.compareAndSet(null, (Exception) progressOrErr);
                }
                DownloadExpiryHolder expHolder = component.downloadExpHolder;
                if (expHolder != null) {
                    expHolder.failed = true;
                    // Draining releases every thread blocked in await at once. For example, a
                    // latch of 3 that has seen one success sits at 2 and drops straight to 0.
                    while (expHolder.latch.getCount() > 0) {
                        expHolder.latch.countDown();
                    }
                }
            }
        } catch (Exception e) {
            // Errors here are logged and not rethrown, so they do not escape into the download
            // callback.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, LogMessageBuilder.build(
                    "    >> [AssetDownloadComponent]  downloadExpRef onResult Failed: ", e));
        }
    }

}
