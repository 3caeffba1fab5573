/*
 * Launch task that initialises the static Bugly helper through AnalyticsFacade with the current
 * application.
 */
package com.common.tasks;

import app.util.AnalyticsFacade;

import com.common.common.UserApp;
import com.common.tasker.ConditionalTask;

public class BuglySDKTask extends ConditionalTask {

    @Override
    public void run() {
        // bugly 静态工具类初始化
        AnalyticsFacade.initBuglyStatic(UserApp.curApp());
    }
}
