/*
 * Stands in for an Android Activity: it forwards calls to the Activity held by GameActManager and
 * routes lifecycle and input callbacks through SuperCallable objects. Each overload that takes a
 * SuperCallable stores it in a field and then calls the matching overload without it. That
 * overload invokes the stored callable if there is one; boolean callbacks return its result, or
 * false when none is stored. onCreate then runs initControls, which calls setContentView() and
 * builds the OnlineConfig helper. Content-view calls and push notifications go to a
 * BaseAdController set through setNotifyState.
 */
package app.activity;

import delegate.BaseAdController;
import delegate.BuyFailListener;
import delegate.EventCache;
import delegate.SuperCallable;
import delegate.TraceRecorder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import miteVio.GameActManager;

import com.common.common.OnlineConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public abstract class ActivityBase implements EventCache, BuyFailListener, TraceRecorder {
    /**
     * Receives content-view and push notifications. It is null until setNotifyState runs, and
     * setContentView(View), setContentView(int) and notifyPushAction use it without a null check,
     * so it must be set before any of them is called.
     */
    private BaseAdController mStateListener;
    /**
     * Stays null until initBaseActivityHelper runs, which onCreate triggers through initControls;
     * getBaseHelper returns null before that point.
     */
    public OnlineConfig baseHelper = null;

    /**
     * Each callable field holds the last SuperCallable passed to its overload and is replaced on
     * every later call. While a field is still null, the matching method without the callable does
     * nothing, or returns false for boolean callbacks.
     */
    private SuperCallable<Boolean> dispatchKeyEventCall;
    private SuperCallable<Boolean> dispatchTouchEventCall;
    private SuperCallable<Object> finishCall;
    private SuperCallable<Object> onActivityResultCall;

    private SuperCallable<Object> onBackPressedCall;
    private SuperCallable<Object> onConfigurationChangedCall;
    private SuperCallable<Object> onCreateCall;
    private SuperCallable<Object> onDestroyCall;
    private SuperCallable<Boolean> onGenericMotionEventCall;
    private SuperCallable<Boolean> onKeyDownCall;
    private SuperCallable<Boolean> onKeyUpCall;
    private SuperCallable<Object> onLowMemoryCall;
    private SuperCallable<Object> onNewIntentCall;
    private SuperCallable<Object> onPauseCall;
    private SuperCallable<Object> onPointerCaptureChangedCall;
    private SuperCallable<Object> onRequestPermissionsResultCall;
    private SuperCallable<Object> onRestartCall;
    private SuperCallable<Object> onRestoreInstanceStateCall;
    private SuperCallable<Object> onResumeCall;
    private SuperCallable<Object> onSaveInstanceStateCall;
    private SuperCallable<Object> onStartCall;
    private SuperCallable<Object> onStopCall;
    private SuperCallable<Boolean> onTouchEventCall;
    private SuperCallable<Object> onTrimMemoryCall;
    private SuperCallable<Object> onWindowFocusChangedCall;

    /**
     * Stores the callable for dispatchKeyEvent(KeyEvent) and returns whatever that method returns,
     * which is the callable's own result.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event, SuperCallable<Boolean> onSuperCall) {
        this.dispatchKeyEventCall = onSuperCall;
        return dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, SuperCallable<Boolean> onSuperCall) {
        this.dispatchKeyEventCall = onSuperCall;
        return dispatchTouchEvent(event);
    }

    /**
     * Returns the resources of whichever Activity getAct yields at the moment of the call.
     */
    public Resources getResources() {
        return getAct().getResources();
    }
    @Override
    public Resources getResources(SuperCallable<Resources> onSuperCall) {
        return null;
    }

    /**
     * Builds a new OnlineConfig on every call, replacing any earlier one, and initialises it with
     * the current Activity from getAct.
     */
    @Override
    public void initBaseActivityHelper() {
        baseHelper = new OnlineConfig();
        baseHelper.init(getAct());
    }

    /**
     * The no-argument setContentView is empty in this class, so any layout work must come from an
     * override; it runs before the helper is built, so the helper is created after the layout is
     * set.
     */
    public void initControls() {
        setContentView();
        initBaseActivityHelper();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, SuperCallable<Object> onSuperCall) {
        this.onActivityResultCall = onSuperCall;
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed(SuperCallable<Object> onSuperCall) {
        this.onBackPressedCall = onSuperCall;
        onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull  Configuration newConfig, SuperCallable<Object> onSuperCall) {
        this.onConfigurationChangedCall = onSuperCall;
        onConfigurationChanged(newConfig);
    }

    /**
     * Stores the callable first, because onCreate(Bundle) reads the field to decide whether to run
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, SuperCallable<Object> onSuperCall) {
        this.onCreateCall = onSuperCall;
        onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy(SuperCallable<Object> onSuperCall) {
        this.onDestroyCall = onSuperCall;
        onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event, SuperCallable<Boolean> onSuperCall) {
        this.onGenericMotionEventCall = onSuperCall;
        return onGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, SuperCallable<Boolean> onSuperCall) {
        this.onKeyDownCall = onSuperCall;
        return onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event, SuperCallable<Boolean> onSuperCall) {
        this.onKeyUpCall = onSuperCall;
        return onKeyUp(keyCode, event);
    }

    @Override
    public void onLowMemory(SuperCallable<Object> onSuperCall) {
        this.onLowMemoryCall = onSuperCall;
        onLowMemory();
    }

    @Override
    public void onNewIntent(Intent intent, SuperCallable<Object> onSuperCall) {
        this.onNewIntentCall = onSuperCall;
        onNewIntent(intent);
    }

    @Override
    public void onPause(SuperCallable<Object> onSuperCall) {
        this.onPauseCall = onSuperCall;
        onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture, SuperCallable<Object> onSuperCall) {
        this.onPointerCaptureChangedCall = onSuperCall;
        onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, SuperCallable<Object> onSuperCall) {
        this.onRequestPermissionsResultCall = onSuperCall;
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(SuperCallable<Object> onSuperCall) {
        this.onRestartCall = onSuperCall;
        onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, SuperCallable<Object> onSuperCall) {
        this.onRestoreInstanceStateCall = onSuperCall;
        onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume(SuperCallable<Object> onSuperCall) {
        this.onResumeCall = onSuperCall;
        onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, SuperCallable<Object> onSuperCall) {
        this.onSaveInstanceStateCall = onSuperCall;
        onSaveInstanceState(outState);
    }

    @Override
    public void onStart(SuperCallable<Object> onSuperCall) {
        this.onStartCall = onSuperCall;
        onStart();
    }

    @Override
    public void onStop(SuperCallable<Object> onSuperCall) {
        this.onStopCall = onSuperCall;
        onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SuperCallable<Boolean> onSuperCall) {
        this.onTouchEventCall = onSuperCall;
        return onTouchEvent(event);
    }

    @Override
    public void onTrimMemory(int level, SuperCallable<Object> onSuperCall) {
        this.onTrimMemoryCall = onSuperCall;
        onTrimMemory(level);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, SuperCallable<Object> onSuperCall) {
        this.onWindowFocusChangedCall = onSuperCall;
        onWindowFocusChanged(hasFocus);
    }

    /**
     * Empty hook; nothing runs here unless an override adds it.
     */
    @Override
    public void onStartRun() {

    }

    /**
     * Hands the view to the controller instead of installing it on an Activity.
     */
    @Override
    public void setContentView(View view) {
        mStateListener.onContentViewSet(view);
    }

    @Override
    public void setContentView () {
    }

    /**
     * Passes a push-state event to the controller; setNotifyState must have run first.
     */
    public void notifyPushAction() {
        mStateListener.onStatePush();
    }

    @Override
    public void setContentView(int layoutResID) {
        mStateListener.onContentViewSet(layoutResID);
    }

    /**
     * Replaces any earlier controller; the last one set receives all later content-view and push
     * calls.
     */
    public void setNotifyState(BaseAdController callback) {
        this.mStateListener = callback;
    }


    /**
     * The KeyEvent is not passed to the callable; the result is entirely the callable's return
     * value, or false if no callable has been stored yet.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (dispatchKeyEventCall != null) {
            return dispatchKeyEventCall.onCall();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dispatchKeyEventCall != null) {
            return dispatchKeyEventCall.onCall();
        }
        return false;
    }

    /**
     * The request code, result code and Intent are not used here; the only effect is to run the
     * stored callable, if there is one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (onActivityResultCall != null) {
            onActivityResultCall.onCall();
        }
    }

    @Override
    public void onBackPressed() {
        if (onBackPressedCall != null) {
            onBackPressedCall.onCall();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull  Configuration newConfig) {
        if (onConfigurationChangedCall != null) {
            onConfigurationChangedCall.onCall();
        }
    }

    /**
     * The stored callable runs before initControls, so whatever it does finishes before the layout
     * hook and helper setup. initControls runs even when no callable was stored, and it builds a
     * fresh OnlineConfig on each call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (onCreateCall != null) {
            onCreateCall.onCall();
        }
        initControls();
    }

    public void onDestroy() {
        if (onDestroyCall != null) {
            onDestroyCall.onCall();
        }
    }

    /**
     * Returns false when no callable is stored, so an unhandled case is reported as not consumed.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (onGenericMotionEventCall != null) {
            return onGenericMotionEventCall.onCall();
        }
        return false;
    }

    /**
     * Same pattern as onKeyUp: the key code and event are not passed on, and false is returned
     * when no callable is stored.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeyDownCall != null) {
            return onKeyDownCall.onCall();
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpCall != null) {
            return onKeyUpCall.onCall();
        }
        return false;
    }

    @Override
    public void onLowMemory() {
        if (onLowMemoryCall != null) {
            onLowMemoryCall.onCall();
        }
    }

    public void onNewIntent(Intent intent) {
        if (onNewIntentCall != null) {
            onNewIntentCall.onCall();
        }
    }

    public void onPause() {
        if (onPauseCall != null) {
            onPauseCall.onCall();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        if (onPointerCaptureChangedCall != null) {
            onPointerCaptureChangedCall.onCall();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (onRequestPermissionsResultCall != null) {
            onRequestPermissionsResultCall.onCall();
        }
    }

    public void onRestart() {
        if (onRestartCall != null) {
            onRestartCall.onCall();
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (onRestoreInstanceStateCall != null) {
            onRestoreInstanceStateCall.onCall();
        }
    }

    public void onResume() {
        if (onResumeCall != null) {
            onResumeCall.onCall();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (onSaveInstanceStateCall != null) {
            onSaveInstanceStateCall.onCall();
        }
    }

    @Override
    public void onStart() {
        if (onStartCall != null) {
            onStartCall.onCall();
        }
    }

    public void onStop() {
        if (onStopCall != null) {
            onStopCall.onCall();
        }
    }

    /**
     * Returns false when no callable is stored; the MotionEvent itself is not passed to the
     * callable.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTouchEventCall != null) {
            return onTouchEventCall.onCall();
        }
        return false;
    }

    @Override
    public void onTrimMemory(int level) {
        if (onTrimMemoryCall != null) {
            onTrimMemoryCall.onCall();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (onWindowFocusChangedCall != null) {
            onWindowFocusChangedCall.onCall();
        }
    }


    /**
     * Reports success for every featureId without passing it to the Activity's window.
     */
    public boolean requestWindowFeature(int featureId) {
        // Ignore
        return true;
    }

    /*
    父类代理
     */

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        // Adds to the current Activity's view hierarchy directly; unlike setContentView, this does
        // not go through the controller.
        getAct().addContentView(view, params);
    }

    @Override
    public View findViewById(int id) {
        return getAct().findViewById(id);
    }

    /**
     * finishAct calls this method, so an override of finish also changes what finishAct does.
     */
    @Override
    public void finish() {
        getAct().finish();
    }

    @Override
    public void finishAct() {
        finish();
    }

    /**
     * Looks up the GameActManager singleton on every call, so each delegating method acts on
     * whichever Activity that manager holds at call time.
     */
    public Activity getAct() {
        return GameActManager.getInstance().getAct();
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return getAct().getApplicationInfo();
    }

    @Override
    public AssetManager getAssets() {
        return getAct().getAssets();
    }

    @Override
    public OnlineConfig getBaseHelper() {
        return baseHelper;
    }

    public ClassLoader getClassLoader() {
        return getAct().getClassLoader();
    }

    @Override
    public File getFilesDir() {
        return getAct().getFilesDir();
    }

    @Override
    public Intent getIntent() {
        return getAct().getIntent();
    }

    public PackageManager getPackageManager() {
        return getAct().getPackageManager();
    }

    public String getPackageName() {
        return getAct().getPackageName();
    }

    @Override
    public String getString(int resId) {
        return getAct().getString(resId);
    }

    @Override
    public Object getSystemService(String name) {
        return getAct().getSystemService(name);
    }

    @Override
    public Window getWindow() {
        return getAct().getWindow();
    }

    public boolean isDestroyed() {
        return getAct().isDestroyed();
    }

    @Override
    public boolean isFinishing() {
        return getAct().isFinishing();
    }

    /**
     * Empty hook with no behaviour in this class.
     */
    public void onDetachedFromActivity() {
    }

    /**
     * A FileNotFoundException from the Activity is passed on to the caller unchanged.
     */
    @Override
    public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
        return getAct().openFileOutput(name, mode);
    }

    @Override
    public boolean isTaskRoot() {
        return getAct().isTaskRoot();
    }

    public void sendBroadcast(Intent intent) {
        getAct().sendBroadcast(intent);
    }

    @Override
    public void setResult(int resultCode, Intent data) {
        getAct().setResult(resultCode, data);
    }

    public void setVolumeControlStream(int streamType) {
        getAct().setVolumeControlStream(streamType);
    }

}
