// Stand-in for a Moloco SDK MRAID class under the name the SDK's pieces use: only its state type is referenced.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

public final class ShortcutUtil {
    public enum Logger5 { LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN }
}
