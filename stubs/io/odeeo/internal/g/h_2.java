// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name g.h_2); the Extractor type.
package io.odeeo.internal.g;

public interface h_2 {
}
