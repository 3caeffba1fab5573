// Stand-in for an ExoPlayer class inside the Maticoo (Vallania) SDK (obfuscated name z1); only the type is referenced.
package com.vallania.sdk.video.exo;

public class z1 {
}
