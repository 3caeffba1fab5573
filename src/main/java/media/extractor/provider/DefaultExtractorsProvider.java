/*
 * Uses the same shape as FormatExtractorsFactory: one shared INSTANCE behind a private
 * constructor. The no-argument form returns b_2.a(), and the Uri and Map form hands itself and
 * both arguments to ExtractorBuilder.defaultCreateExtractors.
 */
package media.extractor.provider;

import android.net.Uri;

import io.odeeo.internal.g.h_2;
import io.odeeo.internal.g.l_2;
import io.odeeo.internal.i.b_2;

import java.util.Map;

import app.media.compat.ExtractorBuilder;

public final class DefaultExtractorsProvider implements l_2 {
    public static final DefaultExtractorsProvider INSTANCE = new DefaultExtractorsProvider();

    private DefaultExtractorsProvider() {}

    @Override
    public final h_2[] createExtractors() {
        return b_2.a();
    }

    @Override
    public h_2[] createExtractors(Uri uri, Map map) {
        return ExtractorBuilder.defaultCreateExtractors(this, uri, map);
    }
}
