// Stand-in for the Maticoo (Vallania) SDK's main-thread executor.
package com.vallania.sdk.base.common.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public static final Executor INSTANCE = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
}
