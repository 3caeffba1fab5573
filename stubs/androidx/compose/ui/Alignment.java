// Stand-in for Jetpack Compose's Alignment (androidx.compose.ui:ui, an AAR not on Maven Central): a position in
// a box as horizontal and vertical bias from -1 to 1.
package androidx.compose.ui;

public final class Alignment {
    public static final Companion Companion = new Companion();

    public final float horizontalBias;
    public final float verticalBias;

    public Alignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    public static final class Companion {
        private static final Alignment TOP_END = new Alignment(1f, -1f);

        public Alignment getTopEnd() {
            return TOP_END;
        }
    }
}
