// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name b.k0_2); only the type is referenced.
package io.odeeo.internal.b;

public class k0_2 {
}
