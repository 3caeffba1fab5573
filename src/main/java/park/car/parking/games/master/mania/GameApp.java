/*
 * Application class that installs MultiDex when its base context is attached and, on create, runs
 * the SafeDK before-hook ahead of the inherited startup.
 */
package park.car.parking.games.master.mania;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GameApp extends com.common.game.GameApp {

    /**
     * Public static entry that runs the parent class's onCreate through the private superOnCreate.
     */
    public static void safedkOnCreate(GameApp app) {
        app.superOnCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);


        // MultiDex.install follows super.attachBaseContext because it needs the attached context.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // SafeDK hook runs before the regular application startup
        Logger.d("SafeDK|SafeDK: App> Lpark/car/parking/games/master/mania/GameApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        safedkOnCreate(this);
    }

    private void superOnCreate() {
        super.onCreate();
    }
}
