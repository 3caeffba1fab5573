// Stand-in for the Maticoo (Vallania) SDK's scene executor: runs a scene's sub-scenes (components by name from
// AdFlowManager) one after another and tells the flow's listener the named callbacks.
package com.vallania.sdk.flow;

import com.vallania.sdk.flow.components.IComponent;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.model.ComponentError;
import com.vallania.sdk.flow.model.ComponentState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class SceneExecutor {
    public interface FlowListener {
        void onCallback(String name, Object data);
    }

    public final FlowContext context;
    public final FlowListener listener;

    public SceneExecutor(FlowContext context, FlowListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Copies the scene's "context" object into the flow context. */
    public static void updateContext(JSONObject scene, FlowContext context) throws JSONException {
        JSONObject values = scene.optJSONObject("context");
        if (values == null) {
            return;
        }
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            context.put(key, values.get(key));
        }
    }

    public void handleSceneCompleted(JSONObject scene, String sceneName, JSONObject extras) {
        context.put("completed_scene", sceneName);
        String callback = scene.optString("onCompleteCallback", "");
        if (!callback.isEmpty()) {
            invokeCallback(callback, extras);
        }
    }

    public void executeSubScenes(JSONArray subScenes, JSONObject scene, JSONObject extras) throws JSONException {
        SubSceneCompletionCallback done = new SubSceneCompletionCallback(this, scene, extras);
        if (subScenes.length() == 0) {
            done.onSuccess();
            return;
        }
        executeSubScene(subScenes.getJSONObject(0), subScenes, done);
    }

    public void executeSubScene(JSONObject subScene, JSONArray subScenes, SubSceneCompletionCallback parent) {
        String sceneId = subScene.optString("sceneId", "unknown");
        IComponent component = AdFlowManager.getInstance().getComponent(subScene.optString("component", ""));
        if (component == null) {
            parent.onError(ComponentError.createCustomInternalMsg(ComponentError.LOAD_FAILED_INTERNAL_ERROR,
                    "no component for sub scene " + sceneId));
            return;
        }
        component.execute(context, new SubSceneCallback(this, subScene, subScenes, parent, context,
                parent.scene.optString("sceneName", ""), subScene.optString("sceneName", ""), sceneId),
                subScene.optJSONObject("params"));
    }

    public void invokeCallback(String name, Object data) {
        if (listener != null) {
            listener.onCallback(name, data);
        }
    }

    public void dispatchResult(ComponentState result, FlowContext flowContext) {
        if (result != null && result.resultKey != null) {
            flowContext.put(result.resultKey, result);
        }
    }

    public void onLoadAdSceneCompleted() {
        invokeCallback("adLoaded", context.get("adResponse"));
    }
}
