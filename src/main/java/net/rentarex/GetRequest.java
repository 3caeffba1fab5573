/*
 * A GET request: the base constructor appends the query to the path, and no body is set.
 */
package net.rentarex;

import com.facebook.biddingkit.http.client.HttpMethod;

import java.util.Map;

public class GetRequest extends BaseRequest {

    public GetRequest(String pPath, Map<String, String> pParams) {
        super(pPath, pParams);
        httpMethod = HttpMethod.GET;
    }

}
