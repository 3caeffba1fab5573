// Stand-in for the Maticoo (Vallania) SDK's ad request listener.
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.network.volley.VolleyError;

public interface AdResponseListener {
    void onSuccess(AdResponse adResponse);

    void onErrorResponse(VolleyError error);
}
