// Stand-in for the app's customised Volley fork (com.android.volley): the raw HTTP reply handed to parseNetworkResponse.
package com.android.volley;

import java.util.Map;

public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    /** Header names are case-insensitive; the first value of each header is kept. */
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
