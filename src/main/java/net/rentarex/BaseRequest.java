package net.rentarex;

import com.facebook.biddingkit.http.client.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class BaseRequest {

    public String contentType;
    public HttpMethod httpMethod;
    public byte[] body;
    public String path = "";

    /**
     * A null path leaves it empty. A null map adds no query, but an empty map still appends a lone
     * '?'.
     */
    public BaseRequest(final String pPath, Map<String, String> pParams) {
        if (pPath != null) {
            this.path = pPath;
        }

        if (pParams != null) {
            final String query = buildQuery(pParams);
            this.path += "?" + query;
        }
    }

    /**
     * Builds a query string from the map given to this method. This string is appended to the path.
     *
     * @param pParams a map of "key-value" pairs defining HTTP parameters
     * @return the query string
     */
    private String buildQuery(Map<String, String> pParams) {
        StringBuilder sb = new StringBuilder();
        // Pairs follow the map's own iteration order. A null value emits the bare key with no '='.
        for (String key : pParams.keySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key);
            final String value = pParams.get(key);
            if (value != null) {
                sb.append('=');
                try {
                    // Values are URL-encoded, e.g. "a b" becomes "a+b".
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException ignored) { }
            }
        }
        return sb.toString();
    }

    public byte[] getContent() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public String getPath() {
        return path;
    }

}
