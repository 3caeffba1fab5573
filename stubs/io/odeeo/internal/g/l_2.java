// Stand-in for an ExoPlayer class inside the Odeeo SDK (obfuscated name g.l_2); the ExtractorsFactory type.
package io.odeeo.internal.g;

import android.net.Uri;

import java.util.Map;

public interface l_2 {
    h_2[] createExtractors();

    h_2[] createExtractors(Uri uri, Map map);
}
