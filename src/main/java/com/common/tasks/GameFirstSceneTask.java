/*
 * Runs when the game shows its first scene, building a chain of a force-update check interceptor
 * and a pay first-scene interceptor and then processing it.
 */
package com.common.tasks;

import app.util.Logger2;

import com.common.tasker.ConditionalTask;

import task.TaskChain;
import game.interceptor.ForceUpdateCheckInterceptor;
import game.interceptor.PayFirstSceneInterceptor;

/**
 * 游戏第一帧任务
 *
 */
public class GameFirstSceneTask extends ConditionalTask {
    private String TAG = "GameTask-GameFirstSceneTask";
    @Override
    public void run() {
        Logger2.LogD(TAG,"游戏第一帧任务执行");
        //执行拦截器链
        TaskChain chain = new TaskChain.TaskChainBuilder()
                .addInterceptor(new ForceUpdateCheckInterceptor())
                .addInterceptor(new PayFirstSceneInterceptor())
                .build();

        // Interceptors were added force-update check first, then pay; how control passes between
        // them is decided by TaskChain.
        chain.process();
    }
}
