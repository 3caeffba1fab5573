// Stand-in for the Odeeo audio ads SDK (io.odeeo.internal.o0.a_2, an obfuscated internal): type only.
package io.odeeo.internal.o0;

public class a_2 {
}
