/*
 * Routes a host Activity's lifecycle, input and result callbacks to a page template that is loaded
 * by reflection and later made current. registerContext must run first: it replaces the singleton
 * and stores the Activity, whose Application supplies the package name for loading and which
 * receives the template's content-view requests. pushToGameTemplate then loads the template if
 * needed and runs its onCreate at once with the Bundle kept from the host's onCreate. It posts
 * onStart, onResume and focus gain to the main thread, and the template becomes current only after
 * the last of these. Until then most callbacks fall through to the SuperCallable, so the host's
 * own implementation runs.
 */
package miteVio;

import template.StartTemplate;
import template.GameTemplate;
import delegate.BaseAdController;
import delegate.EventCache;
import delegate.SuperCallable;

import app.activity.ActivityBase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Implements EventCache, so each callback arrives with a SuperCallable that the code runs itself
 * when no template is current.
 */
public class GameActManager implements EventCache {

    /**
     * Created lazily by getInstance. registerContext replaces it wholesale, which drops every
     * field set on the previous instance.
     */
    private static GameActManager instance;

    /**
     * 同包名合包模式
     */
    private boolean mergeMode = true;

    /**
     * 上下文相关
     */
    private Activity activity;

    /**
     * 通过类名加载的 GameAct 页面模板
     */
    private ActivityBase startTemplate;

    /**
     * 启动页 (registerStartAct)
     */
    private StartTemplate startAct;

    /**
     * 游戏页缓存
     */
    private GameTemplate gameTemplate;

    /**
     * 现在正在执行的模板
     */
    private ActivityBase currentTemplate;

    /**
     * 启动Act时，透传的参数
     */
    private Bundle savedState;

    /**
     * Private, so instances come only from getInstance and registerContext.
     */
    private GameActManager(){
    }

    public static GameActManager getInstance(){
        // A fresh instance holds no Activity, so pushToGameTemplate cannot load its template and
        // content-view requests are dropped until registerContext supplies one.
        if(instance == null){
            instance = new GameActManager();
        }

        return instance;
    }

    public static void registerContext(Activity activity){
        // The old template is told it is detached before its instance is discarded, because the
        // replacement starts with no templates.
        if(instance != null && instance.startTemplate != null){
            instance.startTemplate.onDetachedFromActivity();
        }
        // Every field resets here: mergeMode returns to true, and the registered templates, the
        // current template and the saved Bundle are cleared.
        instance = new GameActManager();
        instance.activity = activity;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event, SuperCallable<Boolean> callSuper) {
        // Read into a local once, so the null check and the call use the same template even if the
        // field changes in between; every forwarder below follows this pattern.
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            // callSuper is passed through, so whether the host's super implementation runs is left
            // to the template.
            return currentTemplate.dispatchKeyEvent(event, callSuper);
        }
        // No template is current yet, so the host's own dispatch result is returned unchanged.
        return callSuper.onCall();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev, SuperCallable<Boolean> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            return currentTemplate.dispatchTouchEvent(ev, callSuper);
        }
        return callSuper.onCall();
    }

    public void init(Application application) {
        // Builds the class name from the package name; for example, package a.b gives a.b.GameAct,
        // which is then instantiated by reflection.
        this.startTemplate = registerTemplateForClassName(application.getPackageName() + ".GameAct");
        // registerTemplateForClassName returns null instead of throwing, and startTemplate already
        // holds that null when this unchecked exception is raised.
        if (startTemplate == null) {
            throw new RuntimeException("Act 页面模板加载异常，请联系平台开发");
        }
        // Routes the template's content-view requests to the host Activity. setActLayout and
        // setActView drop a request when no Activity is registered, and onStatePush has an empty
        // body.
        startTemplate.setNotifyState(new BaseAdController() {
            @Override
            public void onContentViewSet(int layoutResId) {
                setActLayout(layoutResId);
            }

            @Override
            public void onContentViewSet(View view) {
                setActView(view);
            }

            @Override
            public void onStatePush() {

            }
        });
    }

    public boolean isStartScene() {
        // Merge mode compares against the registered StartTemplate (startAct), not the
        // startTemplate field loaded by init. With nothing registered and nothing current, both
        // sides are null and the result is true.
        if (mergeMode) {
            return getCurrentTemplate() == getStartTemplate();
        } else {
            // Non-merge mode is set by registerGameAct when it receives a Context. The start scene
            // then lasts until a GameTemplate is registered.
            return getGameTemplate() == null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onActivityResult(requestCode, resultCode, data, callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public void onBackPressed(SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onBackPressed(callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig, SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onConfigurationChanged(newConfig, callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, SuperCallable<Object> callSuper) {
        // The Bundle is stored even when no template is current, because pushToGameTemplate later
        // replays onCreate on the template with it.
        this.savedState = savedInstanceState;
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onCreate(savedInstanceState, callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public void onDestroy(SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onDestroy(callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event, SuperCallable<Boolean> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            return currentTemplate.onGenericMotionEvent(event, callSuper);
        }
        return callSuper.onCall();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, SuperCallable<Boolean> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            return currentTemplate.onKeyDown(keyCode, event, callSuper);
        }
        return callSuper.onCall();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event, SuperCallable<Boolean> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            return currentTemplate.onKeyUp(keyCode, event, callSuper);
        }
        return callSuper.onCall();
    }

    @Override
    public void onLowMemory(SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onLowMemory(callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public void onNewIntent(Intent intent, SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onNewIntent(intent, callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public void onPause(SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onPause(callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture, SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            // Unlike the other void forwarders, this one does not invoke callSuper when no
            // template is current.
            currentTemplate.onPointerCaptureChanged(hasCapture, callSuper);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onRequestPermissionsResult(requestCode, permissions, grantResults, callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public void onRestart(SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onRestart(callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onRestoreInstanceState(savedInstanceState, callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public void onResume(SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onResume(callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onSaveInstanceState(outState, callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public void onStart(SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onStart(callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public void onStop(SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onStop(callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SuperCallable<Boolean> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            return currentTemplate.onTouchEvent(event, callSuper);
        }
        return callSuper.onCall();
    }

    @Override
    public void onTrimMemory(int level, SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onTrimMemory(level, callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, SuperCallable<Object> callSuper) {
        final ActivityBase currentTemplate = this.currentTemplate;
        if(currentTemplate != null){
            currentTemplate.onWindowFocusChanged(hasFocus, callSuper);
        } else {
            callSuper.onCall();
        }
    }

    @Override
    public Resources getResources(SuperCallable<Resources> superCall) {
        // Always returns null and never calls superCall, whether or not a template is current.
        return null;
    }

    /**
     * 跳转到游戏页中
     */
    public void pushToGameTemplate(){
        // Lazy load: activity must already be set by registerContext, since its Application
        // supplies the package name.
        if (startTemplate == null) {
            init(activity.getApplication());
        }
        // onCreate runs synchronously. savedState is null if the host's onCreate was never
        // forwarded to this instance. emptyHandle is passed as callSuper, so a template invoking
        // it gets null and no host code runs.
        startTemplate.onCreate(savedState, GameActManager::emptyHandle);

        // The main looper runs posted messages in posting order after the current message
        // finishes, so the template sees start, then resume, then focus gain.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(this::startTemplateAsync);
        handler.post(this::resumeTemplate);
        // Posted last, so currentTemplate is set only after onStart and onResume have run. Until
        // then the host's callbacks still fall through to super.
        handler.post(this::bindWindowFocus);

    }

    public void registerStartAct(StartTemplate game){
        startAct = game;
    }

    public void registerGameAct(GameTemplate game){
        // A GameTemplate that is itself a Context switches to non-merge mode. Nothing on this
        // instance sets mergeMode back to true.
        if(game instanceof Context){
            mergeMode = false;
        }

        gameTemplate = game;
    }

    /**
     * 通过className创建页面模板实例，失败时返回null
     */
    public ActivityBase registerTemplateForClassName(String className){
        // Needs a public no-argument constructor. The listed failures are printed and yield null,
        // but exceptions thrown by the constructor itself are not caught here.
        ActivityBase lifeCycle = null;
        try {
            lifeCycle = (ActivityBase) Class.forName(className).newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | ClassCastException e) {
            e.printStackTrace();
        }
        return lifeCycle;
    }

    public StartTemplate getStartTemplate() {
        // Returns the registered StartTemplate, not the template loaded by init.
        return startAct;
    }

    public GameTemplate getGameTemplate() {
        return gameTemplate;
    }

    public ActivityBase getCurrentTemplate() {
        return currentTemplate;
    }

    public boolean isMergeMode() {
        return mergeMode;
    }

    public boolean isGameActExist(){
        // True once bindWindowFocus has made the loaded template current. Before init both fields
        // are null, so it is also true then.
        return getCurrentTemplate() == this.startTemplate;
    }

    public Activity getAct() {
        return activity;
    }

    /**
     * These three helpers are posted by pushToGameTemplate, and each passes its own no-op callable
     * as the super call.
     */
    private void startTemplateAsync(){
        startTemplate.onStart(GameActManager::emptyResult);
    }

    private void resumeTemplate(){
        startTemplate.onResume(GameActManager::emptyToken);
    }

    private void bindWindowFocus(){
        startTemplate.onWindowFocusChanged(true, GameActManager::emptyValue);
        // Assigned after the focus call, so the template has received the whole start sequence
        // before host callbacks are routed to it.
        this.currentTemplate = startTemplate;
    }

    /**
     * Returns the field in both branches; null means registerContext has not supplied an Activity.
     */
    private Activity getActivityOrNull(){
        if(this.activity != null){
            return this.activity;
        }
        return null;
    }

    /**
     * Four no-op callables, each returning null, used as callSuper in pushToGameTemplate's
     * lifecycle replay so that no host super code runs.
     */
    private static Object emptyHandle(){
        return null;
    }
    private static Object emptyResult(){
        return null;
    }
    private static Object emptyToken(){
        return null;
    }
    private static Object emptyValue(){
        return null;
    }

    /**
     * Dropped silently when no Activity is registered.
     */
    private void setActLayout(int layoutResId){
        Activity activity = getActivityOrNull();
        if(activity != null){
            activity.setContentView(layoutResId);
        }
    }

    private void setActView(View view){
        Activity activity = getActivityOrNull();
        if(activity != null){
            activity.setContentView(view);
        }
    }
}
