/*
 * Runs once a scene's sub-scene chain has finished, closing out the parent scene on its executor.
 * A scene whose "sceneId" is "load_ad_scene" first triggers onLoadAdSceneCompleted. The scene is
 * then passed to handleSceneCompleted with its "sceneName" and the stored params. Errors from the
 * chain become an executor "adError" callback.
 */
package com.vallania.sdk.flow;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.flow.components.IComponent;
import com.vallania.sdk.flow.model.ComponentError;
import com.vallania.sdk.flow.model.ComponentState;

import org.json.JSONObject;

/**
 * 子场景执行完成后的最终回调处理
 */
public final class SubSceneCompletionCallback implements IComponent.ComponentCallback {
    public final SceneExecutor owner;
    public final JSONObject scene;
    public final JSONObject params;

    public SubSceneCompletionCallback(SceneExecutor owner, JSONObject scene, JSONObject params) {
        this.owner = owner;
        this.scene = scene;
        this.params = params;
    }

    @Override
    public void onSuccess() {
        try {
            try {
                // optString without a fallback returns "" for a missing id, so the equals checks
                // cannot throw and a missing id matches neither branch.
                String sceneId = this.scene.optString("sceneId");
                if (sceneId.equals("load_ad_scene")) {
                    // 加载广告场景完成
                    this.owner.onLoadAdSceneCompleted();
                } else if (sceneId.equals("show_scene")) {
                    // 展示场景无需额外操作
                }
            } catch (Exception e) {
                // 处理失败逻辑 - 失败策略不需要处理，只是记录日志
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "Scene execution failed", e);
            }

            // 所有子场景执行完毕
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "All sub-scenes completed");
            // The inner catch keeps a failing onLoadAdSceneCompleted from blocking this call; only
            // a failure from here on reaches the outer catch and reports code 20106.
            this.owner.handleSceneCompleted(this.scene, this.scene.optString("sceneName", ""), this.params);
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "Scene execution failed", e);
            this.owner.invokeCallback("adError", ComponentError.createCustomInternalMsg(20106, "Scene execution failed " + e.getMessage()));
        }

    }

    @Override
    public void onError(ComponentError err) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "Scene execution failed", err);
        this.owner.invokeCallback("adError", err);
    }

    @Override
    public void onResult(ComponentState result) {
        this.owner.dispatchResult(result, this.owner.context);
    }
}
