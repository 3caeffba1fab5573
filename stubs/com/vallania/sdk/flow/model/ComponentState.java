// Stand-in for the Maticoo (Vallania) SDK's component result: a keyed value handed to the flow's result handler.
package com.vallania.sdk.flow.model;

public class ComponentState {
    public String resultKey;
    public ResultHandler resultHandler;

    public interface ResultHandler {
        void handleResult(String key, Object result);
    }
}
