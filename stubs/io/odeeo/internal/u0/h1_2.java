// Stand-in for the Odeeo audio ads SDK (io.odeeo.internal.u0.h1_2, an obfuscated immutable list): of() gives an empty list.
package io.odeeo.internal.u0;

import java.util.Collections;
import java.util.List;

public class h1_2 {
    public static <E> List<E> of() {
        return Collections.emptyList();
    }
}
