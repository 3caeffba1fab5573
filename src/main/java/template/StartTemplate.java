package template;

import android.content.res.Resources;

/**
 * The start page (loading.LoadingActivity) that the start-page tasks lay out and that EnterGameTask
 * tells to go on to the game.
 */
public interface StartTemplate extends GameTemplate {
    void initSuccess();

    void initFail();

    Resources getResources();
}
