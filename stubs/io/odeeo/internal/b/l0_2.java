// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name b.l0_2); the Player type and its listener, event and position types.
package io.odeeo.internal.b;

public interface l0_2 {
    interface c_2 {
    }

    interface e_2 extends c_2 {
    }

    class b_2 {
    }

    class d_2 {
    }

    class f_2 {
    }
}
