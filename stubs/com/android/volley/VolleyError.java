// Stand-in for the app's customised Volley fork (com.android.volley): the error handed to Response.ErrorListener.
package com.android.volley;

public class VolleyError extends Exception {
    /** The server's reply when the failure was an HTTP status; null when no reply came. */
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        super(response == null ? null : "HTTP status " + response.statusCode);
        networkResponse = response;
    }
}
