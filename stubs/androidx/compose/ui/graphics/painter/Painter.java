// Stand-in for Jetpack Compose's Painter (androidx.compose.ui:ui-graphics); only the type is referenced.
package androidx.compose.ui.graphics.painter;

public abstract class Painter {
}
