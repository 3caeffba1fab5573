// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name a0.q_2); only the type is referenced.
package io.odeeo.internal.a0;

public class q_2 {
}
