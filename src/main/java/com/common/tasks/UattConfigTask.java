package com.common.tasks;

import app.ellevel.UattConfigFacade;

import com.common.tasker.OnlineParams;

public class UattConfigTask extends OnlineParams {

    private String TAG = "Launch-UattConfigTask";

    @Override
    public void run() {
        // Fetching the config is left entirely to UattConfigFacade.
        UattConfigFacade.requestConfig();
    }
}
