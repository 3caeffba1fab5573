// Stand-in for the Moloco SDK's MRAID placement type.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

public enum PlacementType { INLINE, INTERSTITIAL }
