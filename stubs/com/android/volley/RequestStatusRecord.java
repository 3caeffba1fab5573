// Stand-in for the app's customised Volley fork (com.android.volley): remembers how the most recently finished
// request ended (read through Volley.getRecentRequestInfo()).
package com.android.volley;

public class RequestStatusRecord {

    public static class RecentStatus {
        private final String bizName;
        private final boolean requestSuccess;

        RecentStatus(String bizName, boolean requestSuccess) {
            this.bizName = bizName;
            this.requestSuccess = requestSuccess;
        }

        /** true when the request got a 2xx reply. */
        public boolean getRequestSuccess() {
            return requestSuccess;
        }

        public String getBizName() {
            return bizName;
        }
    }

    private static volatile RecentStatus recent;

    static void record(String bizName, boolean success) {
        recent = new RecentStatus(bizName, success);
    }

    /** null until a request has finished. */
    public static RecentStatus getRecent() {
        return recent;
    }
}
