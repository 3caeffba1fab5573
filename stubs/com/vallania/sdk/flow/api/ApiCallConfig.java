// Stand-in for the Maticoo (Vallania) SDK's API call description: which provider, which method, with what.
package com.vallania.sdk.flow.api;

public class ApiCallConfig {
    public String api;
    public String method;
    public Object params;
    public boolean async;

    public ApiCallConfig(String api, String method, Object params, boolean async) {
        this.api = api;
        this.method = method;
        this.params = params;
        this.async = async;
    }
}
