// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name b.t_2); only the type is referenced.
package io.odeeo.internal.b;

public class t_2 {
}
