// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name n0.j_2); only the type is referenced.
package io.odeeo.internal.n0;

public class j_2 {
}
