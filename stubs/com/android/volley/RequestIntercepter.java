// Stand-in for the app's customised Volley fork (com.android.volley): the statistics hook registered with
// VolleySingleton.registerIntercepter. The queue calls it for every request for which isRequestOnIntercept is true;
// costs are in milliseconds.
package com.android.volley;

public interface RequestIntercepter {
    void networkOnStart(String url, String bizId, String reqId);

    /** The request failed without an HTTP reply (connection error, bad body...). */
    void networkOnFail(String url, String bizId, String reqId, int cost, String errorMsg);

    /** The last attempt timed out. */
    void networkOnTimeoutFail(String url, String bizId, String reqId, int cost, String errorMsg);

    /** The server answered with a non-2xx status; reqType carries that status code, e.g. "404". */
    void networkOnCodeFail(String url, String bizId, String reqId, String reqType, int cost, String errorMsg);

    void networkOnSuccess(String url, String bizId, int cost, String reqId);

    /** false makes the queue fail a request at once, without a connection attempt. */
    boolean isNetworkReachable();

    /** true when the request's callbacks above should be made. */
    boolean isRequestOnIntercept(String url, String bizId);
}
