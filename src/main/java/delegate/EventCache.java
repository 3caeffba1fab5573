/*
 * Each method pairs one Activity callback with a SuperCallable, so the implementation decides
 * whether and when the Activity's own version runs. The callable's type parameter follows the
 * callback's return type: Boolean for the input methods that report whether an event was consumed,
 * Resources for getResources, and Object for the void lifecycle callbacks, whose value is not
 * returned.
 */
package delegate;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The host Activity's callbacks, each with the SuperCallable that runs the Activity's own version:
 * BaseAgentAct hands them to GameActManager, which hands them to the current template.
 */
public interface EventCache {
    boolean dispatchKeyEvent(KeyEvent event, SuperCallable<Boolean> onSuperCall);

    boolean dispatchTouchEvent(MotionEvent event, SuperCallable<Boolean> onSuperCall);

    /**
     * The Resources come back through the callable's result, so the implementation supplies
     * whatever the Activity will use.
     */
    Resources getResources(SuperCallable<Resources> onSuperCall);

    void onActivityResult(int requestCode, int resultCode, Intent data, SuperCallable<Object> onSuperCall);

    void onBackPressed(SuperCallable<Object> onSuperCall);

    void onConfigurationChanged(Configuration newConfig, SuperCallable<Object> onSuperCall);

    /**
     * As in Activity.onCreate, savedInstanceState is null on a fresh start and holds the saved
     * Bundle after recreation.
     */
    void onCreate(Bundle savedInstanceState, SuperCallable<Object> onSuperCall);

    void onDestroy(SuperCallable<Object> onSuperCall);

    boolean onGenericMotionEvent(MotionEvent event, SuperCallable<Boolean> onSuperCall);

    boolean onKeyDown(int keyCode, KeyEvent event, SuperCallable<Boolean> onSuperCall);

    boolean onKeyUp(int keyCode, KeyEvent event, SuperCallable<Boolean> onSuperCall);

    void onLowMemory(SuperCallable<Object> onSuperCall);

    void onNewIntent(Intent intent, SuperCallable<Object> onSuperCall);

    void onPause(SuperCallable<Object> onSuperCall);

    void onPointerCaptureChanged(boolean hasCapture, SuperCallable<Object> onSuperCall);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, SuperCallable<Object> onSuperCall);

    void onRestart(SuperCallable<Object> onSuperCall);

    void onRestoreInstanceState(Bundle savedInstanceState, SuperCallable<Object> onSuperCall);

    void onResume(SuperCallable<Object> onSuperCall);

    void onSaveInstanceState(Bundle outState, SuperCallable<Object> onSuperCall);

    void onStart(SuperCallable<Object> onSuperCall);

    void onStop(SuperCallable<Object> onSuperCall);

    boolean onTouchEvent(MotionEvent event, SuperCallable<Boolean> onSuperCall);

    /**
     * level is the Android trim level, the same value Activity.onTrimMemory receives.
     */
    void onTrimMemory(int level, SuperCallable<Object> onSuperCall);

    void onWindowFocusChanged(boolean hasFocus, SuperCallable<Object> onSuperCall);
}
