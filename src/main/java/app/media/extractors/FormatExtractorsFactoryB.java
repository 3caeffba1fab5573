/*
 * Singleton extractor factory implementing l_2: the no-argument createExtractors returns the array
 * from w.a(), and the Uri and Map overload hands this instance to
 * ExtractorBuilder.defaultCreateExtractors.
 */
package app.media.extractors;

import android.net.Uri;

import io.odeeo.internal.g.h_2;
import io.odeeo.internal.g.l_2;
import io.odeeo.internal.p.w;

import java.util.Map;

import app.media.compat.ExtractorBuilder;

public final class FormatExtractorsFactoryB implements l_2 {
    public final static FormatExtractorsFactoryB INSTANCE = new FormatExtractorsFactoryB();
    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private FormatExtractorsFactoryB() {
    }
    @Override
    public final h_2[] createExtractors() {
        return w.a();
    }

    @Override
    public h_2[] createExtractors(Uri uri, Map map) {
        return ExtractorBuilder.defaultCreateExtractors(this, uri, map);
    }

}
