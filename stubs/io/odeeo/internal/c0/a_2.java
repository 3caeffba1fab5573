// Stand-in for the Odeeo audio ads SDK (io.odeeo.internal.c0.a_2, an obfuscated internal): type only.
package io.odeeo.internal.c0;

public class a_2 {
}
