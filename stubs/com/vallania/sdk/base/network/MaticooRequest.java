// Stand-in for the Maticoo (Vallania) SDK's HTTP request: only its listener type is referenced.
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.network.volley.VolleyError;

public class MaticooRequest {
    public interface Listener {
        void onErrorResponse(VolleyError error);

        void onSuccessResponse(Object data);
    }
}
