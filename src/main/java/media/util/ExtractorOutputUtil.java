package media.util;

import com.vallania.sdk.video.exo.m0_2;
import com.vallania.sdk.video.guava.k9;
import com.vallania.sdk.video.guava.n9_2;
import com.vallania.sdk.video.guava.o9_2;

/** Default implementations for {@link o9_2}. */
public final class ExtractorOutputUtil {

  /**
   * Both reset and flush ignore their argument and do nothing.
   */
  public static void reset(o9_2 extractorOutput) {}

  public static void flush(o9_2 extractorOutput) {}

  /** Returns the shared {@link n9_2} instance. */
  public static n9_2 createOutput(
      o9_2 extractorOutput, k9 baseOutput, m0_2 dependencyHandler) {
    // All three arguments are unused.
    return n9_2.a;
  }
}
