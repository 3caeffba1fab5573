// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name c.b_2); the analytics listener with its event-time and events types.
package io.odeeo.internal.c;

public interface b_2 {
    class a_2 {
    }

    class b_3 {
    }
}
