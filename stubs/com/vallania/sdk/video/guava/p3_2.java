// Stand-in for an ExoPlayer class inside the Maticoo (Vallania) SDK (obfuscated name p3_2); only the type is referenced.
package com.vallania.sdk.video.guava;

public class p3_2 {
}
