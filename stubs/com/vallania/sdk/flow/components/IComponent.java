// Stand-in for the Maticoo (Vallania) SDK's flow component interface.
package com.vallania.sdk.flow.components;

import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.model.ComponentError;
import com.vallania.sdk.flow.model.ComponentState;

import org.json.JSONObject;

public interface IComponent {
    void execute(FlowContext context, ComponentCallback callback, JSONObject params);

    /**
     * The SDK's pieces call the finish step onComplete or onSuccess and the partial result onIntermediateState or
     * onResult: each pair is one callback, so an implementation writes one name of each and the other reaches it.
     */
    interface ComponentCallback {
        void onError(ComponentError error);

        default void onSuccess() {
            onComplete();
        }

        default void onComplete() {
            onSuccess();
        }

        default void onResult(ComponentState state) {
            onIntermediateState(state);
        }

        default void onIntermediateState(ComponentState state) {
            onResult(state);
        }
    }
}
