/*
 * Singleton extractor factory implementing l_2: the no-argument createExtractors returns the array
 * from c_2.a(), and the Uri and Map overload passes this instance to
 * ExtractorBuilder.defaultCreateExtractors.
 */
package app.media.extractors;

import android.net.Uri;

import io.odeeo.internal.g.h_2;
import io.odeeo.internal.g.l_2;
import io.odeeo.internal.p.c_2;

import java.util.Map;

import app.media.compat.ExtractorBuilder;

public final class FormatExtractorsFactoryC implements l_2 {
    public final static FormatExtractorsFactoryC INSTANCE = new FormatExtractorsFactoryC();

    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private FormatExtractorsFactoryC() {
    }

    @Override
    public final h_2[] createExtractors() {
        return c_2.a();
    }

    @Override
    public h_2[] createExtractors(Uri uri, Map map) {
        return ExtractorBuilder.defaultCreateExtractors(this, uri, map);
    }

}
