/*
 * Launch task that initialises ads twice: first with the current application, then with the start
 * template's activity when one exists, and logs completion.
 */
package com.common.tasks;

import app.util.Logger2;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.tasker.ConditionalTask;

import miteVio.GameActManager;

import template.GameTemplate;

public class AdsAgreeTask extends ConditionalTask {

    private String TAG = "Launch-AdsAgreeTask";

    public AdsAgreeTask() {
    }


    @Override
    public void run() {
        //初始化广告
        AdsManagerHelper.getInstance().initAds(UserApp.curApp());
        GameTemplate gameTemplate = GameActManager.getInstance().getStartTemplate();
        // Both the template and its activity are checked, so with no start screen yet only the
        // application-level call happens.
        if (gameTemplate != null && gameTemplate.getAct() != null) {
            AdsManagerHelper.getInstance().initAds(gameTemplate.getAct());
        }
        Logger2.LogD(TAG, "initAdsInAllProcess finish " + Thread.currentThread());
    }
}
