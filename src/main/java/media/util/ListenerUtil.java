/*
 * swapListener does nothing for identical references; otherwise it calls a(null) on a non-null new
 * listener, then b(null) on a non-null old one.
 */
package media.util;

import com.vallania.sdk.video.guava.i9;
import com.vallania.sdk.video.guava.k9;

/** Utilities for managing event listeners. */
public final class ListenerUtil {

  public static void swapListener(i9 oldListener, i9 newListener) {
    if (oldListener == newListener) {
      return;
    }
    if (newListener != null) {
      newListener.a((k9) null);
    }
    if (oldListener != null) {
      oldListener.b(null);
    }
  }
}
