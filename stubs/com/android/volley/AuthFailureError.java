// Stand-in for the app's customised Volley fork (com.android.volley): thrown by Request.getParams/getHeaders/getBody.
package com.android.volley;

public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
    }

    public AuthFailureError(String message) {
        super(message);
    }
}
