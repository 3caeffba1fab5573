// Stand-in for an ExoPlayer class inside the Maticoo (Vallania) SDK (obfuscated name ua_2); only the type is referenced.
package com.vallania.sdk.video.guava;

public class ua_2 {
}
