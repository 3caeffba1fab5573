// Stand-in for an ExoPlayer class inside the Maticoo (Vallania) SDK (obfuscated name ck); only the type is referenced.
package com.vallania.sdk.video.guava;

public class ck {
}
