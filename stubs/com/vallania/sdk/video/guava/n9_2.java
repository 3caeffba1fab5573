// Stand-in for an ExoPlayer class inside the Maticoo (Vallania) SDK (obfuscated name n9_2): its shared instance a.
package com.vallania.sdk.video.guava;

public class n9_2 {
    public static final n9_2 a = new n9_2();
}
