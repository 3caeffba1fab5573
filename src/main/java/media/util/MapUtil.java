/*
 * getEmptyMap ignores its data source and returns the immutable shared empty map, so callers
 * cannot add entries.
 */
package media.util;

import com.vallania.sdk.video.guava.d6_2;

import java.util.Collections;
import java.util.Map;

/** Utilities for {@link Map} creation. */
public final class MapUtil {

  public static Map getEmptyMap(d6_2 dataSource) {
    return Collections.emptyMap();
  }
}
