package com.common.route.task;

import app.bridge.TaskHelper;

/**
 * Runs the start phases' tasks (app.bridge.TaskHelper): launch from Application.onCreate,
 * resume-before on the host's first focus (its callback lets the host push the game page), resume
 * on the game page's first focus, game on the first scene.
 */
public interface TaskProvider {
    void executeLaunch();

    void executeResumeBefore(TaskHelper.TaskFinishCallback callback);

    void executeResume();

    void executeGame();
}
