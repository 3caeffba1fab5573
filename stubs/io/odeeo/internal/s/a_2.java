// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name s.a_2); only the type is referenced.
package io.odeeo.internal.s;

public class a_2 {
    public static class b_2 {
    }
}
