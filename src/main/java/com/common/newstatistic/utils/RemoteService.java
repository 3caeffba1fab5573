package com.common.newstatistic.utils;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;

/**
 * Sends one package of the statistics SDK. The app gives the implementation (it picks the real URL
 * and encoding); a thrown ServiceUnavailableException means the package was not accepted.
 */
public interface RemoteService {
    String performRequest(String url, String param, boolean isUseNewSecurity, SSLSocketFactory sslSocketFactory,
                          String bizId) throws IOException, JSONException, ServiceUnavailableException;

    class ServiceUnavailableException extends Exception {
        public ServiceUnavailableException(String message) {
            super(message);
        }
    }
}
