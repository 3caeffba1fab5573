/*
 * Uses reflection to replace the finisher queue inside Android's internal QueuedWork class with a
 * proxy that wraps the original. Below API 26, the static field sPendingWorkFinishers (a
 * ConcurrentLinkedQueue) is swapped for a ConcurrentLinkedQueueProxy; from 26 on, sFinishers (a
 * LinkedList) is swapped for a LinkedListProxy.
 */
package app.anr;

import android.os.Build;

import app.util.Logger2;

import com.common.common.anr.ConcurrentLinkedQueueProxy;
import com.common.common.anr.LinkedListProxy;
import com.common.common.utils.ReflectUtils;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class QueuedWorkHook {

    private final static String TAG = "HookQueuedWorkANR";

    public static void tryHookQueuedWorkFinishers() {
        // Any exception from the lookup, cast or write is caught and printed, so the caller never
        // sees a failure. If the failure happens before the write, the original field stays in
        // place.
        try {
            Logger2.LogD(TAG, "hook start");
            ReflectUtils reflect = ReflectUtils.reflect("android.app.QueuedWork");
            if (Build.VERSION.SDK_INT < 26) {
                ConcurrentLinkedQueue realQueue
                        = (ConcurrentLinkedQueue) reflect.field("sPendingWorkFinishers").get();
                ConcurrentLinkedQueue proxyQueue
                        = new ConcurrentLinkedQueueProxy(realQueue);
                reflect.field("sPendingWorkFinishers", proxyQueue);
            } else {
                LinkedList realList = (LinkedList) reflect.field("sFinishers").get();
                LinkedList proxyList = new LinkedListProxy(realList);
                reflect.field("sFinishers", proxyList);
            }
            Logger2.LogD(TAG, "hook finish");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
