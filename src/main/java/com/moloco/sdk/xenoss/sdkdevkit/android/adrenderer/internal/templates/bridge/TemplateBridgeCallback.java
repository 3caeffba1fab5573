/*
 * Declares two callbacks: onComplete with no data and onResult carrying one boolean.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.bridge;

public interface TemplateBridgeCallback {
    void onComplete();

    void onResult(boolean result);
}
