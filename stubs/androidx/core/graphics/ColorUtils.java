// Stand-in for androidx.core (ColorUtils): colour arithmetic on ARGB ints.
package androidx.core.graphics;

public class ColorUtils {

    /** The colour with its alpha replaced by alpha (0-255). */
    public static int setAlphaComponent(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
