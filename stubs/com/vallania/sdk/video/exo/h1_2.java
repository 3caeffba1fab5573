// Stand-in for an ExoPlayer class inside the Maticoo (Vallania) SDK (obfuscated name h1_2); only the type is referenced.
package com.vallania.sdk.video.exo;

public class h1_2 {
}
