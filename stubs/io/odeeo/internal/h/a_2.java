// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name h.a_2): an extractor of one container format.
package io.odeeo.internal.h;

import io.odeeo.internal.g.h_2;

public class a_2 implements h_2 {
    /** A new extractor of this format, as the one-element array the factories hand on. */
    public static h_2[] b() {
        return new h_2[]{new a_2()};
    }
}
