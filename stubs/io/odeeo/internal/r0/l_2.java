// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name r0.l_2); only the type is referenced.
package io.odeeo.internal.r0;

public class l_2 {
}
