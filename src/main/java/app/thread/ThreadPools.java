/*
 * Holds lazily built shared executors and wraps each CacheTask so that a Throwable stays inside
 * the wrapper, where it is logged and, with a listener set, uploaded with task name, thread name,
 * error text and config id. init fills the static debug flag, config id and listener; until it
 * runs, nothing is logged or uploaded and the config id is "0". Threads from every factory here
 * are daemon threads named prefix-number.
 */
package app.thread;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import threadlog.ThreadPoolLogListener;

/**
 * The app's shared thread pools: a cached pool for short background work, an IO pool, and named
 * single-thread schedulers. A task that throws is logged and reported through the listener.
 */
public class ThreadPools {

    private static final String TAG = "COM-ThreadPools";
    private static boolean debug;
    private static String configId = "0";
    private static ThreadPoolLogListener logListener;

    /**
     * volatile so the double-checked locking in the getters hands other threads a fully built
     * pool.
     */
    private static volatile ExecutorService cachePool;
    private static volatile ExecutorService ioPool;

    public static void init(boolean isDebug, String config, ThreadPoolLogListener listener) {
        debug = isDebug;
        configId = config;
        logListener = listener;
    }

    private static ThreadFactory factory(final String prefix) {
        // Each factory has its own counter, so every pool numbers its threads from 1, e.g.
        // cm-cache-1, cm-cache-2.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, prefix + "-" + count.incrementAndGet());
                // Daemon threads do not keep the process's JVM alive on their own.
                t.setDaemon(true);
                return t;
            }
        };
    }

    public static ExecutorService getCacheThreadPoolExecutor() {
        if (cachePool == null) {
            synchronized (ThreadPools.class) {
                if (cachePool == null) {
                    cachePool = Executors.newCachedThreadPool(factory("cm-cache"));
                }
            }
        }
        return cachePool;
    }

    private static ExecutorService getIoThreadPoolExecutor() {
        if (ioPool == null) {
            synchronized (ThreadPools.class) {
                if (ioPool == null) {
                    // Example: 8 processors give 8 threads, 1 processor gives 2; tasks beyond that
                    // wait in the pool's queue.
                    ioPool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), factory("cm-io"));
                }
            }
        }
        return ioPool;
    }

    public static ScheduledExecutorService newSingleExecutor(String name) {
        // A null or empty name becomes "cm-single". Each call creates a new scheduler that this
        // class does not keep or shut down.
        return Executors.newSingleThreadScheduledExecutor(factory(name == null || name.isEmpty() ? "cm-single" : name));
    }

    public static void runCache(CacheTask task) {
        getCacheThreadPoolExecutor().execute(wrap(task));
    }

    public static void runIo(CacheTask task) {
        getIoThreadPoolExecutor().execute(wrap(task));
    }

    private static Runnable wrap(final CacheTask task) {
        return new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                try {
                    task.execute();
                } catch (Throwable e) {
                    log("task " + task.getName() + " failed: " + e);
                    if (logListener != null) {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("task_name", task.getName());
                        data.put("thread", Thread.currentThread().getName());
                        data.put("error", String.valueOf(e));
                        data.put("config", configId);
                        logListener.upload(data);
                    }
                } finally {
                    // In finally, so with debug on the duration is logged for failed tasks too.
                    if (debug) {
                        log("task " + task.getName() + " took " + (System.currentTimeMillis() - start) + " ms");
                    }
                }
            }
        };
    }

    private static void log(String msg) {
        // Without a listener, log lines are dropped.
        if (logListener != null) {
            logListener.printLog(TAG, msg);
        }
    }
}
