/*
 * Launch task that runs the payment manager's application-level initialisation with the current
 * application, without needing any activity.
 */
package com.common.tasks;

import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;
import com.common.tasker.ConditionalTask;

public class PayInitTask extends ConditionalTask {
    private String TAG = "Launch-PayInitTask";

    @Override
    public void run() {

        PayManagerTemplate.getInstance().initInApplication(UserApp.curApp());
    }
}
