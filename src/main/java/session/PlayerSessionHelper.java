/*
 * Static stubs that ignore their arguments: loadKeyBytes and findMediaSource always return null,
 * so callers must handle null.
 */
package session;

import androidx.annotation.Nullable;

import io.odeeo.internal.b.a0_2;
import io.odeeo.internal.b.t_2;
import io.odeeo.internal.s.a_2;

/**
 * Helper methods with empty default implementations.
 *
 */

public final class PlayerSessionHelper {
  @Nullable
  public static byte[] loadKeyBytes(a_2.b_2 appPlayableSchedule) {
    return null;
  }
  public static @Nullable
  t_2 findMediaSource(a_2.b_2 appPlayableSchedule) {
    return null;
  }

  /**
   * Empty body; neither argument is read, so null for either is accepted.
   */
  public static void bindSession(a_2.b_2 appPlayableSchedule, a0_2.b_2 target) {
  }
}
