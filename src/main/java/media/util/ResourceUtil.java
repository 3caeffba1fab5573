package media.util;

import com.vallania.sdk.video.guava.p3_2;

/** Default no-op resource release. */
public final class ResourceUtil {

  /**
   * Does nothing with camera; calling it has no effect.
   */
  public static void release(p3_2 camera) {}
}
