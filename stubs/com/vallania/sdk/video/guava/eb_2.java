// Stand-in for an ExoPlayer extractors factory inside the Maticoo (Vallania) SDK (obfuscated name eb_2).
package com.vallania.sdk.video.guava;

public interface eb_2 {
    int rKTu = 0;

    za[] b();
}
