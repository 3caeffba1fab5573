// Stand-in for the app's customised Volley fork (com.android.volley): the app-wide request queue, plus the fork's
// process-wide statistics hook (registerIntercepter) and transport-encryption keys (initEncryptionData).
package com.android.volley;

import android.content.Context;

import com.android.volley.toolbox.Volley;

public class VolleySingleton {

    private static volatile VolleySingleton instance;
    private static volatile RequestIntercepter intercepter;
    private static volatile String encryptionAppId;
    private static volatile String encryptionKey;
    private static volatile String encryptionPublicKey;

    private final Context context;
    private RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static VolleySingleton getInstance(Context context) {
        if (instance == null) {
            synchronized (VolleySingleton.class) {
                if (instance == null) {
                    instance = new VolleySingleton(context);
                }
            }
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    /** The hook every queue (also those from Volley.newRequestQueue) reports to. */
    public static void registerIntercepter(RequestIntercepter requestIntercepter) {
        intercepter = requestIntercepter;
    }

    static RequestIntercepter getIntercepter() {
        return intercepter;
    }

    /**
     * Stores the gateway app id, key and public key of the fork's framework encryption. This stand-in keeps them but
     * does not sign or encrypt with them: requests with useFrameworkEncryption() go out as they are built.
     */
    public static void initEncryptionData(String appId, String key, String publicKey) {
        encryptionAppId = appId;
        encryptionKey = key;
        encryptionPublicKey = publicKey;
    }
}
