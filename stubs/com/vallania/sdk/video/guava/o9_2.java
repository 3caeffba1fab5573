// Stand-in for an ExoPlayer class inside the Maticoo (Vallania) SDK (obfuscated name o9_2); only the type is referenced.
package com.vallania.sdk.video.guava;

public class o9_2 {
}
