package notifier;

import app.util.Logger2;

/**
 * Told by EnterGameTask that the start page has handed over to the game page. Nothing in this
 * source listens for it, so the notice is only logged.
 */
public class GameActNotifier {
    private static final String TAG = "GameActNotifier";

    public static void notifyOpenGameAct() {
        Logger2.LogD(TAG, "notifyOpenGameAct");
    }
}
