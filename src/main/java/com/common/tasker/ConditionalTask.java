package com.common.tasker;

/**
 * One step of a start phase. TaskerDispatcher runs a phase's tasks one after another: a task whose
 * run condition fails is skipped (notifyNotRunConditionMakeEffect), the others run on the main
 * thread or on a pool, and a task that asks to wait (waitForNotifyFinish, read after run)
 * holds the chain until it calls notifyWaitFinish.
 */
public abstract class ConditionalTask {
    protected String mName;
    final boolean runOnMainThread;
    final boolean isIoComputePool;

    private TaskerDispatcher chain;
    private boolean waiting;
    private boolean finished;

    /**
     * Named after the class; runs on the main thread.
     */
    public ConditionalTask() {
        this(null, true, true);
    }

    /**
     * runOnMainThread false runs the task on a pool: the IO pool if isIoComputePool, else the cache
     * pool (callers pass one value for both).
     */
    public ConditionalTask(String name, boolean runOnMainThread, boolean isIoComputePool) {
        this.mName = name != null ? name : getClass().getSimpleName();
        this.runOnMainThread = runOnMainThread;
        this.isIoComputePool = isIoComputePool;
    }

    public abstract void run();

    public boolean getCanRunCondition() {
        return true;
    }

    public void notifyNotRunConditionMakeEffect() {
    }

    public boolean waitForNotifyFinish() {
        return false;
    }

    /**
     * Releases the chain held by waitForNotifyFinish; a call before run has returned means the
     * chain does not wait at all, and later calls do nothing.
     */
    public void notifyWaitFinish() {
        TaskerDispatcher next;
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            next = waiting ? chain : null;
        }
        if (next != null) {
            next.next();
        }
    }

    /**
     * Called by the dispatcher when run has returned: true when the chain must wait for
     * notifyWaitFinish.
     */
    synchronized boolean holdChain(TaskerDispatcher dispatcher) {
        if (finished || !waitForNotifyFinish()) {
            finished = true;
            return false;
        }
        chain = dispatcher;
        waiting = true;
        return true;
    }
}
