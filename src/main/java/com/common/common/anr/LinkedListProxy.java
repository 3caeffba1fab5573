/*
 * LinkedList subclass that sends add, isEmpty and remove to the wrapped mWorkFinishers list, while
 * poll only logs and returns null, so polling never removes a finisher. With the no-argument
 * constructor these methods throw NullPointerException until the field is set.
 */
package com.common.common.anr;

import app.util.Logger2;

import java.util.LinkedList;

public class LinkedListProxy<E> extends LinkedList<E> {
    private static final String TAG = "HookQueuedWorkANR";
    public LinkedList<Runnable> mWorkFinishers;


    public LinkedListProxy(LinkedList<Runnable> finishers) {
        mWorkFinishers = finishers;
    }

    public LinkedListProxy() {
    }

    private void logD(String msg) {

        Logger2.LogD(TAG, msg);
    }

    @Override
    public boolean add(E e) {

        // An element that is not a Runnable fails here with ClassCastException.
        return mWorkFinishers.add((Runnable) e);
    }

    @Override
    public boolean isEmpty() {
        return mWorkFinishers.isEmpty();
    }

    @Override
    public E poll() {
        logD("LinkedListProxy poll");
        return null;
    }

    @Override
    public boolean remove(Object o) {
        return mWorkFinishers.remove(o);
    }
}
