package template;

import android.app.Activity;

/**
 * A page registered with GameActManager (the game page, MainGameAct; the start page, StartTemplate):
 * the Activity it shows in, and closing it.
 */
public interface GameTemplate {
    Activity getAct();

    void finishAct();
}
