// Stand-in for the Vungle (Liftoff) SDK's AdConfig: per-ad play options; the callers pass a fresh one and set nothing.
package com.vungle.ads;

public class AdConfig {
    public AdConfig() {
    }
}
