// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name b.p0_2); only the type is referenced.
package io.odeeo.internal.b;

public class p0_2 {
}
