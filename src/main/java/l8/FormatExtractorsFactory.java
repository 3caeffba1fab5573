/*
 * Supplies h_2 arrays through one shared INSTANCE, since the constructor is private. The
 * no-argument form returns a_2.b() directly, and the Uri and Map form passes itself and both
 * arguments to ExtractorBuilder.defaultCreateExtractors.
 */
package l8;

import android.net.Uri;

import io.odeeo.internal.g.h_2;
import io.odeeo.internal.g.l_2;
import io.odeeo.internal.h.a_2;

import java.util.Map;

import app.media.compat.ExtractorBuilder;

public final class FormatExtractorsFactory implements l_2 {

    public static final FormatExtractorsFactory INSTANCE = new FormatExtractorsFactory();

    private FormatExtractorsFactory() {}

    @Override
    public final h_2[] createExtractors() {
        return a_2.b();
    }

    @Override
    public h_2[] createExtractors(Uri uri, Map map) {
        return ExtractorBuilder.defaultCreateExtractors(this, uri, map);
    }
}
