// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name p.c0_2): an extractor of one container format.
package io.odeeo.internal.p;

import io.odeeo.internal.g.h_2;

public class c0_2 implements h_2 {
    /** A new extractor of this format, as the one-element array the factories hand on. */
    public static h_2[] b() {
        return new h_2[]{new c0_2()};
    }
}
