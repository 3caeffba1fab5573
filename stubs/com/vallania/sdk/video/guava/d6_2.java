// Stand-in for an ExoPlayer class inside the Maticoo (Vallania) SDK (obfuscated name d6_2); only the type is referenced.
package com.vallania.sdk.video.guava;

public class d6_2 {
}
