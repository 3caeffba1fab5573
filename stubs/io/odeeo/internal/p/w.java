// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name p.w): an extractor of one container format.
package io.odeeo.internal.p;

import io.odeeo.internal.g.h_2;

public class w implements h_2 {
    /** A new extractor of this format, as the one-element array the factories hand on. */
    public static h_2[] a() {
        return new h_2[]{new w()};
    }
}
