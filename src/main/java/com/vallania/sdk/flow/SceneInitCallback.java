/*
 * Reacts to the outcome of a main scene's first component run on behalf of a SceneExecutor. On
 * success it refreshes the executor's context from the scene, then either starts the scene's
 * "subScenes" array or reports the scene finished. Any failure, thrown or reported, becomes an
 * "adError" callback on the executor. Intermediate component results go to dispatchResult with the
 * executor's own context.
 */
package com.vallania.sdk.flow;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.flow.components.IComponent;
import com.vallania.sdk.flow.model.ComponentError;
import com.vallania.sdk.flow.model.ComponentState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场景初始化完成后的回调处理
 */
public final class SceneInitCallback implements IComponent.ComponentCallback {
    public final SceneExecutor owner;
    public final JSONObject scene;
    public final String sceneName;
    public final JSONObject extras;

    public SceneInitCallback(SceneExecutor owner, JSONObject scene, String sceneName, JSONObject extras) {
        this.owner = owner;
        this.scene = scene;
        this.sceneName = sceneName;
        this.extras = extras;
    }

    @Override
    public void onSuccess() {
        try {
            SceneExecutor executor = this.owner;
            JSONObject scene = this.scene;
            String sceneName = this.sceneName;
            JSONObject extras = this.extras;

            // 主场景 initCompleted
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "Main scene initCompleted: " + sceneName);
            // A failed context update is swallowed so that the sub-scenes or the completion step
            // still run.
            try {
                SceneExecutor.updateContext(scene, executor.context);
            } catch (JSONException ignored) {
                // 忽略上下文更新失败
            }

            // Only scenes without a "subScenes" key are reported complete from here.
            if (scene.has("subScenes")) {
                JSONArray subScenes = scene.getJSONArray("subScenes");
                executor.executeSubScenes(subScenes, scene, extras);
            } else {
                executor.handleSceneCompleted(scene, sceneName, extras);
            }
        } catch (Exception e) {
            // A "subScenes" value that is not an array makes getJSONArray throw; that, like any
            // exception from the executor, ends here as error code 20106.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "Scene execution failed", e);
            owner.invokeCallback("adError", ComponentError.createCustomInternalMsg(20106, "Scene execution failed " + e.getMessage()));
        }

    }

    @Override
    public void onError(ComponentError err) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "Scene execution failed", err);
        owner.invokeCallback("adError", err);
    }

    @Override
    public void onResult(ComponentState result) {
        owner.dispatchResult(result, owner.context);
    }
}
