/*
 * Single shared l_2 implementation, reachable only through instance since the constructor is
 * private. The URI variant passes this factory, the URI and the headers to ExtractorBuilder.
 */
package media.extractor;

import android.net.Uri;

import io.odeeo.internal.g.h_2;
import io.odeeo.internal.g.l_2;
import io.odeeo.internal.j.b_2;

import java.util.Map;

import app.media.compat.ExtractorBuilder;

public final class DefaultExtractorsFactory implements l_2 {

  private DefaultExtractorsFactory() {
  }

  @Override
  public final h_2[] createExtractors() {
    return b_2.c();
  }

  @Override
  public h_2[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorBuilder.defaultCreateExtractors(this, uri, responseHeaders);
  }

  public static final DefaultExtractorsFactory instance = new DefaultExtractorsFactory();
}
