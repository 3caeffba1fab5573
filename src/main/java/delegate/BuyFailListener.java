/*
 * Mirrors Activity signatures, so a template implementing it takes each event as the Activity
 * would. Unlike EventCache in this package, no SuperCallable is passed, so an implementation
 * cannot run the Activity's own version. initBaseActivityHelper and onStartRun have no Activity
 * counterpart.
 */
package delegate;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A page template's own lifecycle and input methods, in the Activity's form (ActivityBase).
 */
public interface BuyFailListener {
    void initBaseActivityHelper();

    void onStartRun();

    /**
     * Boolean results follow the Activity convention: true means the event was consumed.
     */
    boolean dispatchKeyEvent(KeyEvent event);

    boolean dispatchTouchEvent(MotionEvent event);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Bundle savedInstanceState);

    boolean onGenericMotionEvent(MotionEvent event);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    void onLowMemory();

    void onPointerCaptureChanged(boolean hasCapture);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onStart();

    boolean onTouchEvent(MotionEvent event);

    void onTrimMemory(int level);

    void onWindowFocusChanged(boolean hasFocus);
}
