/*
 * Opens SharedPreferences files off the caller's thread. loadPreferences wraps a
 * getSharedPreferences call in a FutureTask, queues it on a background thread and returns the task
 * at once. Callers block on get when they need the file.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

class PreferencesLoader {

    /**
     * A single thread, so loads run one at a time in submission order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public PreferencesLoader() {
    }

    public Future<SharedPreferences> loadPreferences(Context context, String name) {
        Callable<SharedPreferences> callable =
                new PreferencesCallable(context, name);
        // The task itself is returned as the Future, so its result becomes available once the
        // executor has run it.
        FutureTask<SharedPreferences> task = new FutureTask<>(callable);
        executor.execute(task);
        return task;
    }

    private static class PreferencesCallable implements Callable<SharedPreferences> {
        private final Context context;
        private final String name;

        public PreferencesCallable(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        @Override
        public SharedPreferences call() {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }
}
