// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name e.e_2); only the type is referenced.
package io.odeeo.internal.e;

public class e_2 {
}
