/*
 * A POST request that sends pData with pContentType; pParams still go into the path's query
 * string, not the body.
 */
package net.rentarex;

import com.facebook.biddingkit.http.client.HttpMethod;

import java.util.Map;

public class PostRequest extends BaseRequest {

    public PostRequest(final String pPath, Map<String, String> pParams, final String pContentType,
            final byte[] pData) {
        super(pPath, pParams);
        httpMethod = HttpMethod.POST;
        contentType = pContentType;
        body = pData;
    }

}
