// Stand-in for Jetpack Compose Material's Colors (androidx.compose.material, an AAR not on Maven Central): the theme's
// primary colour as a packed Compose colour.
package androidx.compose.material;

public final class Colors {
    private final long primary;

    public Colors(long primary) {
        this.primary = primary;
    }

    public long getPrimary_0d7_KjU() {
        return primary;
    }
}
