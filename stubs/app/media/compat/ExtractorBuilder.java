// Stand-in for the Odeeo SDK's ExtractorsFactory default method createExtractors(Uri, Map) (desugared into a static
// helper): the factory's extractors, whatever the uri and the response headers.
package app.media.compat;

import android.net.Uri;

import io.odeeo.internal.g.h_2;
import io.odeeo.internal.g.l_2;

import java.util.Map;

public final class ExtractorBuilder {
    public static h_2[] defaultCreateExtractors(l_2 factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }
}
