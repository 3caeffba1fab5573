// Stand-in for Jetpack Compose's PaddingKt (foundation-layout), with the mangled name of PaddingValues(all: Dp) as
// the decompiled caller spells it.
package androidx.compose.foundation.layout;

public final class PaddingKt {
    /** The same padding of all dp on every side. */
    public static PaddingValues PaddingValues_0680j_4(float all) {
        return new PaddingValues(all, all, all, all);
    }
}
