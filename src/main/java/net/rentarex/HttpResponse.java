/*
 * Holds a response: status, final URL and headers read from the connection, plus a body the caller
 * has already read.
 */
package net.rentarex;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class HttpResponse {

    private int status;
    private String url;
    private Map<String, List<String>> headers;
    private byte[] body;

    public HttpResponse(final HttpURLConnection pConnection, final byte[] pBody) {
        // Any failure here is swallowed, so fields not yet read stay at 0 or null.
        try {
            status = pConnection.getResponseCode();
            url = pConnection.getURL().toString();
            headers = pConnection.getHeaderFields();
        } catch (Throwable ignored) {
        }

        body = pBody;
    }

    public String getBodyAsString() {
        if (body != null) {
            // Decodes with the platform default charset.
            return new String(body);
        }
        return null;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }


}
