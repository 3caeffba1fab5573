package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import app.game.GameCallbackBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** Engine bridge group rating: the store page of the game, then afterComment back to the engine; no store app: a hint. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GameRatingBridgeTest {

    @Test
    public void ratingOpensTheStorePageOfTheGameOrWithoutAStoreShowsAHint() throws Exception {
        Activity act = GamePage.start();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // drop what the start opened
        }
        GameCallbackBridge.clearReceived();

        GameActHelper.showEvaluate();
        assertEquals("market://details?id=" + act.getPackageName(), app.getNextStartedActivity().getDataString());
        assertNotNull(GameCallbackBridge.getLast("afterComment"));

        // no store app on the device: the engine gets false and no afterComment, the user a hint
        app.checkActivities(true);
        GameCallbackBridge.clearReceived();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertFalse(GameActHelper.gotoAppStore("com.other.game", ""));
        GameActHelper.showEvaluate();
        GamePage.idleUntil(() -> ShadowDialog.getLatestDialog() != privacy);
        assertNull(GameCallbackBridge.getLast("afterComment"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(act.getString(com.common.common.R.string.no_market_hint), message.getText().toString());
    }
}
