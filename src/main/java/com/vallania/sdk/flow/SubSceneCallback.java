/*
 * Handles the end of one sub-scene in a chain and decides what runs next. Sub-scenes are linked by
 * id: a scene's "nextScene" names the "sceneId" of another entry in the shared subScenes array.
 * The chain ends with parentCallback.onSuccess when that key is absent or names no entry. On
 * error, the scene's "onError" policy chooses between moving on along the same chain ("continue")
 * and passing the error to parentCallback. Intermediate results are dispatched with the context
 * captured at construction, not the executor's.
 */
package com.vallania.sdk.flow;

import android.text.TextUtils;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.flow.components.IComponent;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.model.ComponentError;
import com.vallania.sdk.flow.model.ComponentState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 子场景执行结果回调处理
 */
public final class SubSceneCallback implements IComponent.ComponentCallback {
    public final SceneExecutor owner;
    public final JSONObject scene;
    public final JSONArray subScenes;
    public final SubSceneCompletionCallback parentCallback;
    public final FlowContext context;
    public final String subSceneId;

    public SubSceneCallback(SceneExecutor owner, JSONObject scene, JSONArray subScenes, SubSceneCompletionCallback parentCallback, FlowContext context, String sceneName, String subSceneName, String subSceneId) {
        this.owner = owner;
        this.scene = scene;
        this.subScenes = subScenes;
        this.parentCallback = parentCallback;
        this.context = context;
        this.subSceneId = subSceneId;
    }

    @Override
    public void onSuccess() {
        try {
            SceneExecutor executor = this.owner;
            JSONObject currentScene = this.scene;
            JSONArray subScenes = this.subScenes;
            SubSceneCompletionCallback parentCallback = this.parentCallback;
            String subSceneId = this.subSceneId;

            // Unlike the main-scene path, a failed context update here is not swallowed: it jumps
            // to the catch, reports "adError", and no next sub-scene starts.
            SceneExecutor.updateContext(currentScene, executor.context);

            // 检查并执行 onSuccessCallback
            String onSuccessCallback = currentScene.optString("onSuccessCallback", null);
            String sceneId = currentScene.optString("sceneId", "unknown");
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "handleSuccessCallbackIfNeeded: 场景[" + sceneId + "] 结束，onSuccessCallback=" + onSuccessCallback);
            if (!TextUtils.isEmpty(onSuccessCallback)) {
                executor.invokeCallback(onSuccessCallback, null);
            }

            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "---- [SubScene: " + subSceneId + "] END ----");
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "====================");

            if (currentScene.has("nextScene")) {
                // The scan takes the first entry whose "sceneId" matches, so with duplicate ids
                // the earliest wins; entries without "sceneId" compare as "". Example: for entries
                // with ids a, b, c and nextScene "c", the loop stops at index 2. A non-object
                // entry makes getJSONObject throw into the catch.
                String nextSceneId = currentScene.getString("nextScene");
                JSONObject nextScene = null;

                // 在子场景列表中查找下一个场景
                for (int i = 0; i < subScenes.length(); i++) {
                    JSONObject subScene = subScenes.getJSONObject(i);
                    if (subScene.optString("sceneId", "").equals(nextSceneId)) {
                        nextScene = subScene;
                        break;
                    }
                }

                // An unknown next id is treated as the end of the chain, not as an error.
                if (nextScene != null) {
                    // 执行下一个子场景
                    executor.executeSubScene(nextScene, subScenes, parentCallback);
                } else {
                    // 找不到下一个场景，完成
                    parentCallback.onSuccess();
                }
            } else {
                // 所有子场景完成
                parentCallback.onSuccess();
            }
        } catch (Exception e) {
            // This catch reports to the executor directly as code 20106 and does not call
            // parentCallback.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "Failed to execute next sub scene", e);
            this.owner.invokeCallback("adError", ComponentError.createCustomInternalMsg(20106, "Failed to execute next sub scene " + e.getMessage()));
        }

    }

    @Override
    public void onError(ComponentError error) {
        SceneExecutor executor = this.owner;
        JSONObject currentScene = this.scene;
        JSONArray subScenes = this.subScenes;
        SubSceneCompletionCallback parentCallback = this.parentCallback;
        String subSceneId = this.subSceneId;

        try {
            // 子场景失败，检查失败策略
            String onError = "fail";
            if (currentScene.has("onError")) {
                onError = currentScene.getString("onError");
            }

            if ("continue".equalsIgnoreCase(onError)) {
                // 失败时继续执行下一个子场景
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "失败策略是continue 执行下一个场景", error);
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "---- [SubScene: " + subSceneId + "] END ----");
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "====================");

                // 查找下一个场景
                if (currentScene.has("nextScene")) {
                    // The continue branch repeats the success path's lookup, so a failed sub-scene
                    // still hands control to its "nextScene", but without updating the context or
                    // firing "onSuccessCallback".
                    String nextSceneId = currentScene.getString("nextScene");
                    JSONObject nextScene = null;

                    // 在子场景列表中查找下一个场景
                    for (int i = 0; i < subScenes.length(); i++) {
                        JSONObject subScene = subScenes.getJSONObject(i);
                        if (subScene.optString("sceneId", "").equals(nextSceneId)) {
                            nextScene = subScene;
                            break;
                        }
                    }

                    if (nextScene != null) {
                        // 执行下一个子场景
                        executor.executeSubScene(nextScene, subScenes, parentCallback);
                    } else {
                        // 找不到下一个场景，完成
                        parentCallback.onSuccess();
                    }
                } else {
                    // 所有子场景完成
                    parentCallback.onSuccess();
                }
            } else {
                // 默认失败策略：向上传递错误
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "---- [SubScene: " + subSceneId + "] END ----");
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "====================");
                // With the fail policy no further sub-scene is started from this callback.
                parentCallback.onError(error);
            }
        } catch (JSONException e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "Failed to handle sub scene error strategy", e);
            // Here JSON failures go to parentCallback as code 20106; other exception types are not
            // caught.
            parentCallback.onError(ComponentError.createCustomInternalMsg(20106, "Failed to handle sub scene error strategy " + e.getMessage()));
        }

    }

    @Override
    public void onResult(ComponentState result) {
        this.owner.dispatchResult(result, this.context);
    }
}
