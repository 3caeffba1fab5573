// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name e.i_2); only the type is referenced.
package io.odeeo.internal.e;

public class i_2 {
}
