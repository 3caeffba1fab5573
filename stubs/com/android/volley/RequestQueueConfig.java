// Stand-in for the app's customised Volley fork (com.android.volley): settings for Volley.newRequestQueue.
package com.android.volley;

public class RequestQueueConfig {
    private int threadPoolSize = 4;

    public void setThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    public int getThreadPoolSize() {
        return threadPoolSize;
    }
}
