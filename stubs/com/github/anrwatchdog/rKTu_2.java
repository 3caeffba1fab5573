// Stand-in for the app's renamed fork of the ANR-WatchDog library (com.github.anrwatchdog): a daemon thread that
// posts a tick to the main looper and calls the listener when the tick has not run within the timeout.
package com.github.anrwatchdog;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

public class rKTu_2 extends Thread {

    public interface ANRListener {
        void onAppNotResponding();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int bufferMs;
    private final int timeoutMs;
    private ANRListener listener;
    private boolean ignoreDebugger;
    private volatile boolean tickDone;
    private final Runnable ticker = () -> tickDone = true;

    /**
     * @param bufferMs how often the watchdog checks the tick, in ms
     * @param timeoutMs how long the main thread may stay blocked before the listener is called, in ms
     */
    public rKTu_2(int bufferMs, int timeoutMs) {
        super("|ANR-WatchDog|");
        this.bufferMs = Math.max(1, bufferMs);
        this.timeoutMs = timeoutMs;
        setDaemon(true);
    }

    public rKTu_2 setANRListener(ANRListener listener) {
        this.listener = listener;
        return this;
    }

    /** true: a stall while a debugger is attached is not reported. */
    public rKTu_2 setIgnoreDebugger(boolean ignoreDebugger) {
        this.ignoreDebugger = ignoreDebugger;
        return this;
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                tickDone = false;
                mainHandler.post(ticker);
                long waited = 0;
                while (!tickDone && waited < timeoutMs) {
                    Thread.sleep(bufferMs);
                    waited += bufferMs;
                }
                if (tickDone) {
                    continue;
                }
                boolean debugging = Debug.isDebuggerConnected() || Debug.waitingForDebugger();
                if (listener != null && !(ignoreDebugger && debugging)) {
                    listener.onAppNotResponding();
                }
                // one stall is reported once: wait for the main thread to run the tick again
                while (!tickDone) {
                    Thread.sleep(bufferMs);
                }
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }
}
