// Stand-in for an ExoPlayer class inside the Maticoo (Vallania) SDK (obfuscated name k9); only the type is referenced.
package com.vallania.sdk.video.guava;

public class k9 {
}
