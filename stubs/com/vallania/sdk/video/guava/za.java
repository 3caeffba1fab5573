// Stand-in for an ExoPlayer class inside the Maticoo (Vallania) SDK (obfuscated name za); only the type is referenced.
package com.vallania.sdk.video.guava;

public class za {
}
