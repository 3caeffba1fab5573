/*
 * Offers static session hooks that do nothing, and a send check that always returns false whatever
 * session, timestamp, state or queue it is given.
 */
package ads.odeeo.events;

import io.odeeo.internal.c0.a_2;
import io.odeeo.internal.n0.d_2;

import java.util.List;

public final class OdeeoEventUtils {

    public static void onSessionStart(d_2 session) {
    }

    public static void onSessionEnd(d_2 session) {
    }

    public static void setSessionActive(d_2 session, boolean isActive) {
    }

    public static boolean shouldSendEvent(d_2 session, long updateTimestamp, a_2 state, List queue) {
        return false;
    }
}
