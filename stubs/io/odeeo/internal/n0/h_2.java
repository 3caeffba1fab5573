// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name n0.h_2); only the type is referenced.
package io.odeeo.internal.n0;

public class h_2 {
}
