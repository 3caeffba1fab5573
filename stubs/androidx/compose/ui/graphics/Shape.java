// Stand-in for Jetpack Compose's Shape (androidx.compose.ui:ui-graphics); only the type is referenced.
package androidx.compose.ui.graphics;

public interface Shape {
}
