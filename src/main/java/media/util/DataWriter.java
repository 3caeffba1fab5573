/*
 * The write method ignores all three arguments and returns immediately.
 */
package media.util;

import com.vallania.sdk.video.guava.ck;
import com.vallania.sdk.video.guava.ua_2;

/** Default no-op data writing. */
public final class DataWriter {

  public static void write(ua_2 dataDestination, byte[] data, ck dataSpec) {}
}
