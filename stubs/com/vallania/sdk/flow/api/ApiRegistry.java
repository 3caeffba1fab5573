// Stand-in for the Maticoo (Vallania) SDK's API registry: providers by name, calls routed to them.
package com.vallania.sdk.flow.api;

import com.vallania.sdk.flow.context.FlowContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiRegistry {
    public static final ApiRegistry INSTANCE = new ApiRegistry();

    private final Map<String, ApiProvider> providers = new ConcurrentHashMap<>();

    public void register(String api, ApiProvider provider) {
        providers.put(api, provider);
    }

    /** Runs the call on its provider; an unknown provider answers null. */
    public void invoke(ApiCallConfig config, FlowContext context, ApiResultCallback callback) {
        ApiProvider provider = config == null || config.api == null ? null : providers.get(config.api);
        if (provider == null) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        provider.execute(config.method, config.params, null, context, config.async, callback);
    }
}
