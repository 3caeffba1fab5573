// Stand-in for Jetpack Compose Material's MaterialTheme: the theme's colours (Material's default primary, 0xFF6200EE,
// packed as a Compose colour: ARGB in the high 32 bits).
package androidx.compose.material;

import androidx.compose.runtime.Composer;

public final class MaterialTheme {
    public static final MaterialTheme INSTANCE = new MaterialTheme();
    public static final int $stable = 0;

    private static final Colors DEFAULT = new Colors(0xFF6200EEL << 32);

    public Colors getColors(Composer composer, int changed) {
        return DEFAULT;
    }
}
