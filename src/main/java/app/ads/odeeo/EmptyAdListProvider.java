/*
 * Returns whatever h1_2.of() yields as a raw List; the a_2 request argument is never read.
 */
package app.ads.odeeo;

import io.odeeo.internal.o0.a_2;
import io.odeeo.internal.u0.h1_2;

import java.util.List;

public final class EmptyAdListProvider {
  public static List getEmptyList(a_2 request) {
    return h1_2.of();
  }
}
