package com.common.tasks;

import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;
import com.common.tasker.BuyFailListener;

public class PayInitTask extends BuyFailListener {
    private String TAG = "Launch-PayInitTask";

    @Override
    public void run() {

        // Runs with the application object only; no activity is required at this point.
        PayManagerTemplate.getInstance().initInApplication(UserApp.curApp());
    }
}
