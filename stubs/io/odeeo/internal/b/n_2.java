// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name b.n_2); an exception type.
package io.odeeo.internal.b;

public class n_2 extends Exception {
}
