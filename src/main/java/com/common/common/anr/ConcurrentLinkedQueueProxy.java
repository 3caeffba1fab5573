/*
 * ConcurrentLinkedQueue subclass that sends add, isEmpty and remove to the wrapped mWorkFinishers
 * queue, while poll only logs and returns null. Anything that drains it with poll gets nothing,
 * and the finishers stay queued. The no-argument constructor leaves mWorkFinishers null until it
 * is assigned.
 */
package com.common.common.anr;

import app.util.Logger2;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ConcurrentLinkedQueueProxy<E> extends ConcurrentLinkedQueue<E> {
    private static final String TAG = "HookQueuedWorkANR";
    public ConcurrentLinkedQueue<Runnable> mWorkFinishers;


    public ConcurrentLinkedQueueProxy(ConcurrentLinkedQueue<Runnable> finishers) {
        mWorkFinishers = finishers;
    }

    public ConcurrentLinkedQueueProxy() {
    }

    private void logD(String msg) {
        Logger2.LogD(TAG, msg);
    }

    @Override
    public boolean add(E e) {
        // The cast throws ClassCastException for any element that is not a Runnable.
        return mWorkFinishers.add((Runnable) e);
    }

    @Override
    public boolean isEmpty() {
        return mWorkFinishers.isEmpty();
    }

    @Override
    public E poll() {
        logD("ConcurrentLinkedQueueProxy poll");
        return null;
    }

    @Override
    public boolean remove(Object o) {
        return mWorkFinishers.remove(o);
    }
}
