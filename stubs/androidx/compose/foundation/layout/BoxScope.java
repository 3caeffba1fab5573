// Stand-in for Jetpack Compose's BoxScope (androidx.compose.foundation:foundation-layout, an AAR not on Maven
// Central); only the type is referenced.
package androidx.compose.foundation.layout;

public interface BoxScope {
}
