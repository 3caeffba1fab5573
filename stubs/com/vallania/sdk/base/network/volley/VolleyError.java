// Stand-in for the Volley fork inside the Maticoo (Vallania) SDK: a failed request.
package com.vallania.sdk.base.network.volley;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }
}
