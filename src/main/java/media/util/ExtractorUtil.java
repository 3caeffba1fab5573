package media.util;

import android.net.Uri;

import com.vallania.sdk.video.guava.eb_2;
import com.vallania.sdk.video.guava.za;

import java.util.Map;

/** Utilities for extractor creation. */
public final class ExtractorUtil {
  static {
    // Reading the field forces eb_2 to be initialised.
    int factoryValue = eb_2.rKTu;
  }

  /**
   * Returns a new zero-length array on every call.
   */
  public static za[] emptyExtractors() {
    return new za[0];
  }

  /**
   * Ignores uri and map; the result depends only on factory.
   */
  public static za[] createExtractors(eb_2 factory, Uri uri, Map map) {
    return factory.b();
  }
}
