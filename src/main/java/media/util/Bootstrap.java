package media.util;

import com.vallania.sdk.video.guava.n9_2;

/** Forces initialisation of {@link n9_2} when this class is loaded. */
public final class Bootstrap {
  static {
    // The field read triggers initialisation; the local is never used.
    n9_2 output = n9_2.a;
  }

  // Used to trigger invocation of static initializer.
  public static void initialize() {}
}
