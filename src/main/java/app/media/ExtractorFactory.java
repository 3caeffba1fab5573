package app.media;

import android.net.Uri;

import io.odeeo.internal.g.h_2;
import io.odeeo.internal.g.l_2;
import io.odeeo.internal.l.d_2;

import java.util.Map;

import app.media.compat.ExtractorBuilder;

/**
 * A singleton l_2 implementation. Its no-argument factory returns d_2.f(), and its variant taking
 * a uri and a header map hands off to ExtractorBuilder.defaultCreateExtractors, passing itself
 * along.
 */
public final class ExtractorFactory implements l_2 {
    private ExtractorFactory() {}

    @Override
    public final h_2[] createExtractors() {
        return d_2.f();
    }

    // 按 uri 和响应头创建时交给通用实现处理
    @Override
    public h_2[] createExtractors(Uri uri, Map map) {
        return ExtractorBuilder.defaultCreateExtractors(this, uri, map);
    }

    /**
     * The only instance, since the constructor is private.
     */
    public static final ExtractorFactory instance = new ExtractorFactory();
}
