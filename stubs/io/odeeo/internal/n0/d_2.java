// Stand-in for the Odeeo audio ads SDK (io.odeeo.internal.n0.d_2, an obfuscated internal session): type only.
package io.odeeo.internal.n0;

public class d_2 {
}
