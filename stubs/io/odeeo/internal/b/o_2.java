// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name b.o_2); the player with its error, and its builder type.
package io.odeeo.internal.b;

public interface o_2 extends l0_2 {
    i0_2 getPlayerError_2();

    class b_2 {
    }
}
