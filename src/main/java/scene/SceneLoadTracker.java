package scene;

import app.util.Logger2;

/**
 * Notes when the game reports its first scene loaded (cocos gameFirstSenceLoadEnd, U3D
 * u3DGameStart, H5 startGameForH5Static); only the first report counts.
 */
public class SceneLoadTracker {
    private static long firstSceneLoadEndTime;

    public static synchronized void notifyFirstSceneLoadEnd() {
        if (firstSceneLoadEndTime != 0) {
            return;
        }
        firstSceneLoadEndTime = System.currentTimeMillis();
        Logger2.LogD("SceneLoadTracker", "first scene loaded at " + firstSceneLoadEndTime);
    }
}
