// Stand-in for the app's customised Volley fork (com.android.volley): priority of a queue's network threads.
package com.android.volley;

public enum ThreadPriorityEnum {
    NORMAL(Thread.NORM_PRIORITY),
    SLIGHT_HIGH(Thread.NORM_PRIORITY + 1);

    final int javaPriority;

    ThreadPriorityEnum(int javaPriority) {
        this.javaPriority = javaPriority;
    }
}
