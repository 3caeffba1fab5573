/*
 * Activity base class that hands almost every lifecycle, input and result callback to the
 * GameActManager singleton. Each call passes a SuperCallable that wraps the framework's own
 * implementation, and the manager decides whether and when that runs. Resources are returned with
 * font scale pinned to 1.0, and receivers registered on API 33 and later are not exported. The
 * first gained focus posts a chain to the main looper: TaskHelper.executeResumeBefore runs, then a
 * second post calls pushToGameTemplate and sets templatePushed. Only after that are focus changes
 * forwarded to the manager.
 */
package com.common.common.act.v2;

import delegate.SuperCallable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import app.bridge.TaskHelper;

import miteVio.GameActManager;

public class BaseAgentAct extends AppCompatActivity {
    /**
     * This is per instance, so the first-focus chain starts once for each activity instance,
     * including one that is recreated or launched again in the same process.
     */
    private boolean initialFocusHandled;
    public Object mUnityPlayer;
    /**
     * Written only by pushTemplateAndFlag; while it is false, onWindowFocusChanged neither
     * forwards to the manager nor calls super.
     */
    private boolean templatePushed = false; // 標記模板是否已推送

    /**
     * Reached only through postPushTemplate. The flag is set after the push, so if
     * pushToGameTemplate throws, focus handling stays in the pre-template mode.
     */
    private void pushTemplateAndFlag() {
        GameActManager.getInstance().pushToGameTemplate();
        templatePushed = true;
    }

    /**
     * When the font scale is not 1.0, this returns the Resources of a new configuration context
     * instead of the original ones. The Configuration from super is changed in place, so the
     * original Resources report 1.0 afterwards.
     */
    @Override
    public Resources getResources() {
        Resources mResources = super.getResources();
        Configuration configuration = mResources.getConfiguration();
        DisplayMetrics metrics = mResources.getDisplayMetrics();

    // 防止系統將字體變大, 將系統字體大小設為 1.0, 即恢復到預設值
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            Context newContext = createConfigurationContext(configuration);
            mResources = newContext.getResources();
            // metrics still belongs to the original Resources, so its scaledDensity is rewritten
            // too; with density 3.0 and a system scale of 1.3 it becomes 3.0 × 1.0 = 3.0, so 1sp
            // renders as 1dp.
            metrics.scaledDensity = metrics.density * configuration.fontScale;
        }
        return mResources;
    }

    /**
     * requestWindowFeature has to run before any content view is set. The context is registered
     * before super.onCreate so the manager already holds this activity while AppCompat
     * initialises.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        GameActManager.registerContext(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Unlike the other overrides, super always runs first here, and the callable handed to the
     * manager does nothing.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
        GameActManager.getInstance().onPointerCaptureChanged(hasCapture, new SuperCallable<Object>() {
            @Override
            public Object onCall() {
                return null;
            }
        });
    }

    /**
     * Before the template is pushed, focus losses are ignored and super.onWindowFocusChanged is
     * not called. Only the first gain for this instance starts the resume chain.
     */
    @Override
	public void onWindowFocusChanged(final boolean hasFocus) {
        if (templatePushed) {
            GameActManager.getInstance().onWindowFocusChanged(hasFocus, new SuperCallable<Object>() {
                @Override
                public Object onCall() {
                    BaseAgentAct.super.onWindowFocusChanged(hasFocus);
                    return null;
                }
            });
        } else if (hasFocus && !initialFocusHandled) {
            // The flag is set before posting, so a second focus gain that arrives before the push
            // completes does not start another chain.
            initialFocusHandled = true;
            postResumeChain();
        }
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the overload taking a flags int is used, so the receiver is not exported.
        // Older releases lack that overload.
        if (Build.VERSION.SDK_INT >= 33) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    /**
     * This is the same API 33 split for the overload with a permission and a Handler; the
     * scheduler picks the thread that runs onReceive.
     */
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        if (Build.VERSION.SDK_INT >= 33) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }

    /**
     * 發送 pushToGameTemplate() 到主線程執行
     */
    private void postPushTemplate() {
        // Posting runs the push on the main thread whichever thread TaskHelper invokes the
        // callback on, and only after the current main-loop message ends.
        new Handler(Looper.getMainLooper()).post(this::pushTemplateAndFlag);
    }
    
    private void postResumeChain() {
        // Deferring to a posted message means the chain starts after onWindowFocusChanged has
        // returned, not inside it.
        new Handler(Looper.getMainLooper()).post(this::runResumeBefore);
    }
    
    /*
     * 執行 onResumeBefore 任務，完成後推送模板
     */
    private void runResumeBefore() {
        // The template push is passed as the completion callback, so it waits until TaskHelper
        // invokes it; until then templatePushed stays false.
        TaskHelper.executeResumeBefore(this::postPushTemplate);
    }

    /**
     * The return value is whatever the manager returns; the callable yields super's consumed flag,
     * which the manager may use or replace.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return GameActManager.getInstance().dispatchKeyEvent(event, new SuperCallable<Boolean>() {
            @Override
            public Boolean onCall() {
                return BaseAgentAct.super.dispatchKeyEvent(event);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This works like dispatchKeyEvent; if the manager never invokes the callable, no view
        // receives the touch.
        return GameActManager.getInstance().dispatchTouchEvent(event, new SuperCallable<Boolean>() {
            @Override
            public Boolean onCall() {
                return BaseAgentAct.super.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * super.onActivityResult runs only when the manager calls onCall, so fragments see the result
     * only through that call.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        GameActManager.getInstance().onActivityResult(requestCode, resultCode, data, new SuperCallable<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onActivityResult(requestCode, resultCode, data);
                return null;
            }
        });
	}

    /**
     * Default back handling, such as finishing the activity, happens only if the manager invokes
     * the callable.
     */
    @Override
    public void onBackPressed() {
        GameActManager.getInstance().onBackPressed(new SuperCallable<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onBackPressed();
                return null;
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        // The activity declares the configuration changes it handles itself; for those changes
        // this runs instead of a recreate, and super applies newConfig only through the callable.
        GameActManager.getInstance().onConfigurationChanged(newConfig, new SuperCallable<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onConfigurationChanged(newConfig);
                return null;
            }
        });
    }

    /**
     * The framework throws SuperNotCalledException if super.onDestroy has not run when this
     * returns, so the manager has to invoke the callable synchronously. The same holds for
     * onPause, onRestart, onResume, onStart and onStop below.
     */
    @Override
    public void onDestroy() {
        GameActManager.getInstance().onDestroy(new SuperCallable<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onDestroy();
                return null;
            }
        });
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return GameActManager.getInstance().onGenericMotionEvent(event, new SuperCallable<Boolean>() {
            @Override
            public Boolean onCall() {
                return BaseAgentAct.super.onGenericMotionEvent(event);
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // A true result marks the key as handled. Returning super's value keeps default handling
        // such as back navigation.
        return GameActManager.getInstance().onKeyDown(keyCode, event, new SuperCallable<Boolean>() {
            @Override
            public Boolean onCall() {
                return BaseAgentAct.super.onKeyDown(keyCode, event);
            }
        });
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return GameActManager.getInstance().onKeyUp(keyCode, event, new SuperCallable<Boolean>() {
            @Override
            public Boolean onCall() {
                return BaseAgentAct.super.onKeyUp(keyCode, event);
            }
        });
    }

    @Override
    public void onLowMemory() {
        GameActManager.getInstance().onLowMemory(new SuperCallable<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onLowMemory();
                return null;
            }
        });
    }

    @Override
    public void onNewIntent(final Intent intent) {
        GameActManager.getInstance().onNewIntent(intent, new SuperCallable<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onNewIntent(intent);
                return null;
            }
        });
	}

    @Override
    public void onPause() {
        GameActManager.getInstance().onPause(new SuperCallable<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onPause();
                return null;
            }
        });
    }

    /**
     * The annotation limits callers to API 23 and later, where runtime permission results arrive.
     */
    @RequiresApi(api = 23)
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        GameActManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, new SuperCallable<Object>() {
			@Override
            public Object onCall() {
                BaseAgentAct.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return null;
            }
        });
		
    }

    @Override
    public void onRestart() {
        GameActManager.getInstance().onRestart(new SuperCallable<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onRestart();
                return null;
            }
        });
    }

    @Override
    public void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        GameActManager.getInstance().onRestoreInstanceState(savedInstanceState, new SuperCallable<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onRestoreInstanceState(savedInstanceState);
                return null;
            }
        });
    }

    @Override
    public void onResume() {
        GameActManager.getInstance().onResume(new SuperCallable<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onResume();
                return null;
            }
        });
    }

    /**
     * Anything super saves, such as view state, is written to outState only if the callable runs
     * before this returns.
     */
    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        GameActManager.getInstance().onSaveInstanceState(outState, new SuperCallable<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onSaveInstanceState(outState);
                return null;
            }
        });

    }

    @Override
    public void onStart() {
        GameActManager.getInstance().onStart(new SuperCallable<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onStart();
                return null;
            }
        });
    }

    @Override
    public void onStop() {
        GameActManager.getInstance().onStop(new SuperCallable<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onStop();
                return null;
            }
        });
    }


    /**
     * This is reached only for touches that no view consumed during dispatchTouchEvent.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return GameActManager.getInstance().onTouchEvent(event, new SuperCallable<Boolean>() {
            @Override
            public Boolean onCall() {
                return BaseAgentAct.super.onTouchEvent(event);
            }
        });
    }

    /**
     * level is passed through unchanged, so the manager and super see the same trim level.
     */
    @Override
    public void onTrimMemory(final int level) {
        GameActManager.getInstance().onTrimMemory(level, new SuperCallable<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onTrimMemory(level);
                return null;
            }
        });
    }
}
