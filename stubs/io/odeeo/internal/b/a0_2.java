// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name b.a0_2); only the type is referenced.
package io.odeeo.internal.b;

public class a0_2 {
    public static class b_2 {
    }
}
