// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name d.d_2); only the type is referenced.
package io.odeeo.internal.d;

public class d_2 {
}
