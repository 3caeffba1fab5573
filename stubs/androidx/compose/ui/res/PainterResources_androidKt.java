// Stand-in for Jetpack Compose's painterResource (androidx.compose.ui:ui, Android): a painter of a drawable
// resource id.
package androidx.compose.ui.res;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;

public final class PainterResources_androidKt {
    public static final class ResourcePainter extends Painter {
        public final int id;

        ResourcePainter(int id) {
            this.id = id;
        }
    }

    public static Painter painterResource(int id, Composer composer, int changed) {
        return new ResourcePainter(id);
    }
}
