package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.game.GameCallbackBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowApplication;

/** Engine bridge group rating: the store page of the game, then afterComment back to the engine. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GameRatingBridgeTest {

    @Test
    public void ratingOpensTheStorePageOfTheGameAndTellsTheEngine() throws Exception {
        Activity act = GamePage.start();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // drop what the start opened
        }
        GameCallbackBridge.clearReceived();

        GameActHelper.showEvaluate();
        assertEquals("market://details?id=" + act.getPackageName(), app.getNextStartedActivity().getDataString());
        assertNotNull(GameCallbackBridge.getLast("afterComment"));
    }
}
