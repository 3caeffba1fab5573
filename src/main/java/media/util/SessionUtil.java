/*
 * Stubs that ignore the session: both getters return null, so callers must handle null, and
 * onSessionChanged does nothing.
 */
package media.util;

import com.vallania.sdk.video.exo.h1_2;
import com.vallania.sdk.video.exo.m0_2;
import com.vallania.sdk.video.guava.sh;

/** Default implementations for session interactions. */
public final class SessionUtil {

  public static m0_2 getCryptoInfo(sh session) {
    return null;
  }

  public static byte[] getSessionData(sh session) {
    return null;
  }

  public static void onSessionChanged(sh session, h1_2 manager) {}
}
