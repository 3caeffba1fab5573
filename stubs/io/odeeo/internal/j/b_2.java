// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name j.b_2): an extractor of one container format.
package io.odeeo.internal.j;

import io.odeeo.internal.g.h_2;

public class b_2 implements h_2 {
    /** A new extractor of this format, as the one-element array the factories hand on. */
    public static h_2[] c() {
        return new h_2[]{new b_2()};
    }
}
